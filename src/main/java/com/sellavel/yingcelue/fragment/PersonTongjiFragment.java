/*
 * Shows a two-line chart comparing a "用户" (user) series with a "大盘" (market) series over seven x
 * positions. onCreateView finds the LineChart and calls initView. initView sets up interaction,
 * fills the data through setData, starts a 2.5-second x animation, and then sets up the legend and
 * axes. Only the left y axis is shown. setData draws every value with Math.random, so the plotted
 * points do not come from any request.
 */
package com.sellavel.yingcelue.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sellavel.yingcelue.R;

import java.util.ArrayList;

public class PersonTongjiFragment extends Fragment {

    /**
     * Set in onCreateView before initView runs; initView and setData both use this chart.
     */
    private LineChart mChart;
    private String user_id;


    public PersonTongjiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_person_tongji, container, false);
        mChart = (LineChart) view.findViewById(R.id.chart);
        user_id = getArguments().getString("user_id");
        initView();
        return view;
    }

    private void initView() {
        // Dragging and scaling are turned off, but touch stays on so values can still be
        // highlighted.
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(getResources().getColor(R.color.white));
        // Seven points with range 8 give values in [9, 13), which sit inside the 0 to 18 left axis
        // set below.
        setData(mChart, 7, 8f);

        mChart.animateX(2500);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(11f);
        l.setTextColor(Color.BLACK);
        l.setEnabled(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.black));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // The x axis is fixed to 0..6, the seven points (x 0..6).
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(6f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.black));
        // A fixed 0 to 18 scale keeps both lines at the same height on every redraw instead of
        // fitting to the random values.
        leftAxis.setAxisMaximum(18f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(12f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGranularityEnabled(true);
        leftAxis.enableGridDashedLine(10f, 5f, 0f);
        leftAxis.setDrawZeroLine(false);

        YAxis rightAxis = mChart.getAxisRight();
        // Both data sets depend on the left axis, so the right axis is hidden.
        rightAxis.setEnabled(false);
    }

    private void setData(LineChart mChart, int count, float range) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            // With range 8, mult is 4, so each value is Math.random() times 4 plus 9; a random
            // draw of 0.5 gives 11.
            float mult = (range / 2f);
            float val = (float) (Math.random() * mult) + 9;
            float va2 = (float) (Math.random() * mult) + 9;
            yVals1.add(new Entry(i, val));
            yVals2.add(new Entry(i, va2));
        }

        // When the chart already holds data, only the first set gets new values here; yVals2 is
        // not applied in this branch.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            // The first set is blue and the second red. Both use thin 1-radius circles with no
            // hole and dashed red highlight lines.
            LineDataSet set1 = new LineDataSet(yVals1, "用户");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setValueTextColor(getResources().getColor(R.color.white));
            set1.setDrawCircleHole(false);
            set1.setColor(getResources().getColor(R.color.color_blue108));
            set1.setCircleColor(getResources().getColor(R.color.color_blue108));
            set1.setLineWidth(2f);
            set1.setCircleRadius(1f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setHighlightLineWidth(1f);
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(Color.RED);
            set1.setValueTextSize(1f);
            set1.setDrawFilled(false);


            if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                LineDataSet set2 = (LineDataSet) mChart.getData().getDataSetByIndex(1);
                set2.setValues(yVals2);
                mChart.getData().notifyDataChanged();
                mChart.notifyDataSetChanged();
            } else {
                LineDataSet set2 = new LineDataSet(yVals2, "大盘");
                set2.setAxisDependency(YAxis.AxisDependency.LEFT);
                set2.setValueTextColor(getResources().getColor(R.color.white));
                set2.setDrawCircleHole(false);
                set2.setColor(getResources().getColor(R.color.color_red197));
                set2.setCircleColor(getResources().getColor(R.color.color_red197));
                set2.setLineWidth(2f);
                set2.setCircleRadius(1f);
                set2.enableDashedHighlightLine(10f, 5f, 0f);
                set2.setHighlightLineWidth(1f);
                set2.setHighlightEnabled(true);
                set2.setHighLightColor(Color.RED);
                set2.setValueTextSize(1f);
                set2.setDrawFilled(false);

                // Both sets go into a single LineData, so the legend shows two entries in the
                // order user, then market.
                LineData data = new LineData(set1,set2);
                // These settings override the per-set value text size of 1.
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);
                mChart.setData(data);
            }

        }
    }
}
