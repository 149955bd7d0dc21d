/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting, not served): the lines
 * of a chart. Value texts are not drawn by the stand-in chart.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public LineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }

    /**
     * Empty here; MPAndroidChart recomputes its value ranges.
     */
    public void notifyDataChanged() {
    }
}
