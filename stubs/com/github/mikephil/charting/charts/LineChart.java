/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting, not served). The
 * library's renderer is not rebuilt: this is a plain View that keeps its LineData and draws each
 * data set as a polyline in its colour, placed by the x axis and left axis ranges (or by the
 * data's own range where no axis range is set), with the sets' labels at the top right. Touch,
 * drag, zoom, highlight and animation settings are taken only.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Ranges are worked out again on every onDraw from the data held at that moment, so setData,
 * notifyDataSetChanged and animateX each just ask for a redraw. In the library, animateX reveals
 * the lines over the given duration instead.
 */
public class LineChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the view stays blank, whereas MPAndroidChart writes its no-data text in the
        // middle of the chart.
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float pad = 8 * density;
        paint.setTextSize(12 * density);
        float top = pad + (legend.isEnabled() ? paint.getTextSize() + pad : 0);
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        minX = xAxis.minimum(minX);
        maxX = xAxis.maximum(maxX);
        minY = axisLeft.minimum(minY);
        maxY = axisLeft.maximum(maxY);
        float width = getWidth() - 2 * pad;
        float height = getHeight() - top - pad;
        float spanX = maxX > minX ? maxX - minX : 1;
        float spanY = maxY > minY ? maxY - minY : 1;
        canvas.save();
        canvas.clipRect(pad, top, pad + width, top + height);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = data.getDataSetByIndex(i);
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float x = pad + (e.getX() - minX) / spanX * width;
                float y = top + height - (e.getY() - minY) / spanY * height;
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
        if (legend.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            float right = getWidth() - pad;
            for (int i = data.getDataSetCount() - 1; i >= 0; i--) {
                LineDataSet set = data.getDataSetByIndex(i);
                paint.setColor(set.getColor());
                right -= paint.measureText(set.getLabel());
                canvas.drawText(set.getLabel(), right, pad + paint.getTextSize(), paint);
                right -= pad;
            }
        }
    }
}
