// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * One slice per entry of the single data set, its share of the total, clockwise from the top;
 * a hole of holeRadius percent and a half-transparent ring out to transparentCircleRadius percent.
 * A tap selects the slice under it (Highlight x index = the entry's position).
 */
public class PieChart extends Chart<PieData> {
    private final RectF oval = new RectF();
    private boolean rotationEnabled = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stored only: this build has no rotation gesture. */
    public boolean isRotationEnabled() { return rotationEnabled; }

    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    public float getHoleRadius() { return holeRadius; }

    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    private float total(PieDataSet set) {
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getVal());
        return total;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = data.getDataSetByIndex(0);
        float total = total(set);
        if (total <= 0) return;
        float radius = Math.min(content.width(), content.height()) / 2 - dp(4);
        if (radius <= 0) return;
        float cx = content.centerX(), cy = content.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = 270;
        // Selected slices are drawn like the rest, since the highlight list is never read here,
        // whereas MPAndroidChart draws a selected slice pushed outward.
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360 * Math.abs(set.getEntryForIndex(i).getVal()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (transparentCircleRadius > holeRadius) {
            // The translucent ring reuses the hole colour, whereas MPAndroidChart gives it a
            // colour of its own, white unless set.
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
        }
        if (holeRadius > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        if (!set.isDrawValuesEnabled()) return;
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTypeface(set.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(set.getValueTextColor());
        float labelRadius = radius * (1 + Math.max(holeRadius, transparentCircleRadius) / 100) / 2;
        angle = 270;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getVal();
            double middle = Math.toRadians(angle + 180 * Math.abs(value) / total);
            canvas.drawText(formatValue(value), cx + labelRadius * (float) Math.cos(middle),
                    cy + labelRadius * (float) Math.sin(middle), paint);
            angle += 360 * Math.abs(value) / total;
        }
        paint.setTypeface(null);
    }

    @Override
    protected Highlight getHighlightAt(float x, float y) {
        PieDataSet set = data.getDataSetByIndex(0);
        float total = total(set);
        float radius = Math.min(content.width(), content.height()) / 2 - dp(4);
        double distance = Math.hypot(x - content.centerX(), y - content.centerY());
        if (total <= 0 || distance > radius || distance < radius * holeRadius / 100) return null;
        double angle = Math.toDegrees(Math.atan2(y - content.centerY(), x - content.centerX()));
        angle = ((angle - 270) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += 360 * Math.abs(set.getEntryForIndex(i).getVal()) / total;
            if (angle < start) return new Highlight(i, 0);
        }
        return null;
    }

    @Override
    protected Entry getEntryForHighlight(Highlight h) {
        return data.getDataSetByIndex(0).getEntryForIndex(h.getXIndex());
    }
}
