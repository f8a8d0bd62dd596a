// Stand-in for MPAndroidChart v3.1.0 API (not served by the registry): the members this app calls, on the Android framework.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The data of a pie chart: one data set, and how its values are written. */
public class PieData {

    private final PieDataSet dataSet;
    private ValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Formats the values drawn on the slices (percentages when the chart uses percent values). */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Sets the data set's value text size (in dp). */
    public void setValueTextSize(float size) {
        dataSet.setValueTextSize(size);
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
