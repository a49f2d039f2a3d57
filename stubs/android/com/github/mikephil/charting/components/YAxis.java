// Plain stand-in for MPAndroidChart's YAxis: an AxisBase and nothing more.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
