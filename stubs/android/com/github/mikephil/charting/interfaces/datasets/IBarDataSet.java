// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
}
