/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the
 * settings both axes take. The stand-in chart draws no axes; it uses the axis range, when one is
 * set, to place the lines.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
    private Float minimum;
    private Float maximum;

    /**
     * Empty here; in MPAndroidChart this hides or shows the axis.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float textSize) {
    }

    public void setTextColor(int textColor) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    /** The set minimum, or the given one when none is set. */
    public float minimum(float fallback) {
        return minimum == null ? fallback : minimum;
    }

    /** The set maximum, or the given one when none is set. */
    public float maximum(float fallback) {
        return maximum == null ? fallback : maximum;
    }
}
