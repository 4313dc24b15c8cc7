/*
 * Holds a single compile-time boolean switch, DEMO_MODE, set to true.
 */
package com.brimetec.bigagio;

public final class FeatureFlags {

    public static final boolean DEMO_MODE = true;
}
