// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

/** What a chart reads from a data set to draw it. */
public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The colour of the entry at index; colours repeat when there are fewer colours than entries. */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    float getValueTextSize();

    Typeface getValueTypeface();

    void setValueTypeface(Typeface typeface);

    int getValueTextColor();

    void setValueTextColor(int color);
}
