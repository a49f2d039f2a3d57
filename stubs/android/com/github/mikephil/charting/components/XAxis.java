// Plain stand-in for MPAndroidChart's XAxis: an AxisBase and nothing more.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
