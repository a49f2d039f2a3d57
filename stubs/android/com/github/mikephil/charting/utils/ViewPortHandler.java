// Plain stand-in for MPAndroidChart's ViewPortHandler: an empty type, only named in formatter signatures.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
