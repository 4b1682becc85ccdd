// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * A chart on x and y axes: x is the index into the x labels, y the entry value. Both y axes share
 * one range, from the left axis minimum (or 0, or the lowest value) to a little above the highest.
 * Dragging and zooming are stored only; the whole range is always shown.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    private static final int Y_LABELS = 6;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground = true;
    private int maxVisibleValueCount = 100;
    protected float xMin, xMax, yMin, yMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public boolean isDragEnabled() { return dragEnabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    /**
     * MPAndroidChart zooms on pinch and double tap while scaling is on. Here nothing reads this
     * flag, and no gesture changes the shown range.
     */
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }

    /**
     * MPAndroidChart moves the highlight along a drag while this is on. Here it is never read, and
     * only a tap, handled in Chart.onTouchEvent, highlights.
     */
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** Values are written on the chart only while a data set has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }

    /** Half an x step of room at each end (bars need it, lines do not). */
    protected abstract float xPadding();

    protected abstract void drawData(Canvas canvas);

    protected float xPx(float xIndex) {
        return content.left + (xIndex - xMin + xPadding()) / (xMax - xMin + 2 * xPadding()) * content.width();
    }

    protected float yPx(float value) {
        return content.bottom - (value - yMin) / (yMax - yMin) * content.height();
    }

    protected boolean drawsValues(IDataSet set) {
        return set.isDrawValuesEnabled() && set.getEntryCount() < maxVisibleValueCount;
    }

    protected void drawValue(Canvas canvas, IDataSet set, float value, float x, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(set.getValueTextSize()));
        paint.setTypeface(set.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(formatValue(value), x, y, paint);
        paint.setTypeface(null);
    }

    private void computeRange() {
        List<String> xVals = data.getXVals();
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        int lastX = xVals.size() - 1;
        for (IDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                lo = Math.min(lo, e.getVal());
                hi = Math.max(hi, e.getVal());
                lastX = Math.max(lastX, e.getXIndex());
            }
        }
        if (lo > hi) {
            lo = 0;
            hi = 1;
        }
        yMin = axisLeft.getAxisMinValue() != null ? axisLeft.getAxisMinValue() : Math.min(0, lo);
        yMax = Math.max(hi, yMin);
        if (yMax <= yMin) yMax = yMin + 1;
        yMax += (yMax - yMin) * 0.1f;
        xMin = xAxis.getAxisMinValue() != null ? xAxis.getAxisMinValue() : 0;
        xMax = Math.max(lastX, xMin + 1);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRange();
        paint.setTextSize(dp(axisLeft.getTextSize()));
        paint.setTypeface(axisLeft.getTypeface());
        float yLabelWidth = paint.measureText(formatValue(yMax)) + dp(6);
        if (axisLeft.isEnabled()) content.left += yLabelWidth;
        if (axisRight.isEnabled()) content.right -= yLabelWidth;
        float xLabelHeight = dp(xAxis.getTextSize()) + dp(6);
        if (xAxis.isEnabled() && xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= xLabelHeight;
        else if (xAxis.isEnabled()) content.top += xLabelHeight;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        if (xAxis.isEnabled()) drawXAxis(canvas);

        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTypeface(axis.getTypeface());
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = left ? content.left - dp(3) : content.right + dp(3);
        for (int i = 0; i < Y_LABELS; i++) {
            float value = yMin + (yMax - yMin) * i / (Y_LABELS - 1);
            float y = yPx(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(formatValue(value), labelX, y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
            paint.setColor(axis.getZeroLineColor());
            canvas.drawLine(content.left, yPx(0), content.right, yPx(0), paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        paint.setTypeface(null);
    }

    private void drawXAxis(Canvas canvas) {
        List<String> xVals = data.getXVals();
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setStrokeWidth(dp(1));
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom ? content.bottom + dp(3) + paint.getTextSize() : content.top - dp(3);
        int step = Math.max(1, xAxis.getSpaceBetweenLabels() + 1);
        for (int i = (int) Math.ceil(xMin); i <= xMax; i += step) {
            float x = xPx(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (i < xVals.size()) {
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xVals.get(i), x, labelY, paint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        paint.setTypeface(null);
    }

    /** The entry at the nearest x index whose point is closest to the touch height. */
    @Override
    protected Highlight getHighlightAt(float x, float y) {
        if (content.width() <= 0) return null;
        float xValue = (x - content.left) / content.width() * (xMax - xMin + 2 * xPadding()) + xMin - xPadding();
        int xIndex = Math.round(xValue);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet> sets = data.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            IDataSet set = sets.get(d);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getXIndex() != xIndex) continue;
                float distance = Math.abs(yPx(e.getVal()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(xIndex, d);
                }
            }
        }
        return best;
    }
}
