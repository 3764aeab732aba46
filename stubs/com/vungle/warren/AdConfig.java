/*
 * Stand-in for the Vungle SDK's AdConfig, not the real SDK.
 */
package com.vungle.warren;

public class AdConfig {
}
