// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.components;

/** A row under the chart naming each data set (or each x label, for one set of several colours). */
public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE }

    public enum LegendPosition { BELOW_CHART_LEFT, BELOW_CHART_RIGHT }

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;

    public LegendForm getForm() { return form; }

    public void setForm(LegendForm form) { this.form = form; }

    public LegendPosition getPosition() { return position; }

    public void setPosition(LegendPosition position) { this.position = position; }
}
