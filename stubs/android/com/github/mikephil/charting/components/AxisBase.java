// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private Float axisMinValue;

    public int getGridColor() { return gridColor; }

    public void setGridColor(int color) { gridColor = color; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    /** The fixed lower end of the axis, or null to follow the data. */
    public Float getAxisMinValue() { return axisMinValue; }

    public void setAxisMinValue(float min) { axisMinValue = min; }
}
