// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private int spaceBetweenLabels = 4;

    public XAxisPosition getPosition() { return position; }

    public void setPosition(XAxisPosition position) { this.position = position; }

    /** How many labels are skipped between two drawn ones. */
    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }

    public void setSpaceBetweenLabels(int spaceCharacters) { spaceBetweenLabels = spaceCharacters; }
}
