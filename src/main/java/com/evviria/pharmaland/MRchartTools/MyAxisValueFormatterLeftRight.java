package com.evviria.pharmaland.MRchartTools;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class MyAxisValueFormatterLeftRight implements IAxisValueFormatter {
    private DecimalFormat mFormat;

    public MyAxisValueFormatterLeftRight() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // "value" represents the position of the label on the axis (x or y)
        return mFormat.format(value)+"%";
    }
}
