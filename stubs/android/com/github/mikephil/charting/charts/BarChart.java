// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * One bar per entry at its x index, from zero (or the axis minimum) to its value, coloured by the
 * entry's position in its set; several sets stand side by side.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws a light column behind each bar over the whole height. */
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    @Override
    protected float xPadding() { return 0.5f; }

    @Override
    protected void drawData(Canvas canvas) {
        List<IBarDataSet> sets = data.getDataSets();
        float groupWidth = (xPx(1) - xPx(0)) * 0.7f;
        float barWidth = groupWidth / sets.size();
        float base = yPx(Math.max(yMin, Math.min(0, yMax)));
        paint.setStyle(Paint.Style.FILL);
        for (int d = 0; d < sets.size(); d++) {
            IBarDataSet set = sets.get(d);
            boolean values = drawsValues(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float left = xPx(e.getXIndex()) - groupWidth / 2 + d * barWidth;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, content.top, left + barWidth, content.bottom, paint);
                }
                float top = yPx(e.getVal());
                paint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), paint);
                if (values) drawValue(canvas, set, e.getVal(), left + barWidth / 2, Math.min(top, base) - dp(3));
            }
        }
    }
}
