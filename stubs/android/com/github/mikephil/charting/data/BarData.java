// Plain stand-in for MPAndroidChart's BarData: keeps the data sets added to it and the bar width.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<BarDataSet> mDataSets = new ArrayList<>();
    private float mBarWidth;

    public void addDataSet(BarDataSet set) {
        mDataSets.add(set);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
