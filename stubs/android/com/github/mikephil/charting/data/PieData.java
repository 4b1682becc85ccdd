// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** A pie holds one data set; x label i names slice i. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
