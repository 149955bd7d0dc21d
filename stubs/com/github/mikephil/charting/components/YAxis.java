/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting, not served).
 */
package com.github.mikephil.charting.components;

/**
 * Granularity, dashed grid and zero line settings do nothing here.
 */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }

    public void setDrawZeroLine(boolean draw) {
    }
}
