// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.data;

/** One value of a data set, placed at an index of the chart's x labels. */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() { return val; }

    public int getXIndex() { return xIndex; }
}
