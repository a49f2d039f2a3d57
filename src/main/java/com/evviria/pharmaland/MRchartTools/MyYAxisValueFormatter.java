/*
 * Formats each chart value label as a percentage with two decimals, for use as the charting
 * library's IValueFormatter.
 */
package com.evviria.pharmaland.MRchartTools;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements IValueFormatter {
    private DecimalFormat mFormat;

    public MyYAxisValueFormatter() {
        // The pattern has no integer digit, so 0.5 prints as .50 and 0 as .00, while 42.1 prints
        // as 42.10.
        mFormat = new DecimalFormat(".00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

        return mFormat.format(value)+"%"; // append a percent sign
    }
}
