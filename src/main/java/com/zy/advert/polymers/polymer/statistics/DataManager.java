/*
 * Declares an empty class with no fields or methods.
 */
package com.zy.advert.polymers.polymer.statistics;

public class DataManager {
}
