// Plain stand-in for MPAndroidChart's BarDataSet: keeps its entries, label, colour and value formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public class BarDataSet {

    private final List<BarEntry> mValues;
    private final String mLabel;
    private int mColor;
    private IValueFormatter mValueFormatter;

    public BarDataSet(List<BarEntry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Null until one is set; MPAndroidChart then returns its default formatter.
     */
    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
