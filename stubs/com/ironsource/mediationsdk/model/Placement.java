/*
 * Stand-in for the ironSource mediation SDK's Placement, not the real SDK.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
}
