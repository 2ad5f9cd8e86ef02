/*
 * WatermarkSuitView_backgroundLayout is index 0 into the one-element WatermarkSuitView attribute
 * array.
 */
package com.quarolia.resources;

public final class R$styleable {
    public static final int WatermarkSuitView_backgroundLayout = 0;
    public static final int[] WatermarkSuitView = {2130968658};
}
