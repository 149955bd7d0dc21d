/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting, not served). The stand-in
 * chart draws the legend as one line of labels, each in its line's colour, at the top right;
 * position, form and form size are taken only.
 */
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        ABOVE_CHART_RIGHT
    }

    public enum LegendForm {
        LINE
    }

    private boolean enabled = true;

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setFormSize(float formSize) {
    }

    public void setTextColor(int textColor) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
