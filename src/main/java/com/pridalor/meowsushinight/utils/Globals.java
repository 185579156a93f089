/*
 * Holds four fixed integer constants for platform width and height ranges and a master scale.
 */
package com.pridalor.meowsushinight.utils;

public class Globals {
    public static final int maxPlatformWidth = 9;
    public static final int minPlatformHeight = 3;
    public static final int platformHeightVariance = 6;
    public static final int masterScale = 3;
}
