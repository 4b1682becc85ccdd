// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A view that draws the data it is given each time it is drawn. A tap selects the nearest value,
 * marks it and tells the listener. There are no animations: animateY only redraws.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T data;
    protected Highlight[] highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the data is drawn, set by each onDraw. */
    protected final RectF content = new RectF();
    private final Legend legend = new Legend();
    private final DecimalFormat valueFormat = new DecimalFormat("#,##0.#");
    private String description = "Description";
    private String noDataTextDescription;
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private OnChartValueSelectedListener listener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    /** The data sets are read afresh on every draw, so a redraw is all a change needs. */
    public void notifyDataSetChanged() { invalidate(); }

    /**
     * MPAndroidChart grows the values in along y over the given duration. Here it only redraws, so
     * the final values appear on the next draw.
     */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateY(int durationMillis, Easing.EasingOption easing) { invalidate(); }

    public void setDescription(String description) { this.description = description; }

    public void setNoDataTextDescription(String text) { noDataTextDescription = text; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    /** Stored only: this build has no drag momentum. */
    public float getDragDecelerationFrictionCoef() { return dragDecelerationFrictionCoef; }

    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTapEnabled = enabled; }

    public Legend getLegend() { return legend; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** Marks these values; null clears every mark. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() { return highlighted; }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(float value) { return valueFormat.format(value); }

    /** Draws the data inside content. */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightAt(float x, float y);

    /** Finds the entry of the highlighted data set at the highlighted x index. */
    protected Entry getEntryForHighlight(Highlight h) {
        IDataSet set = data.getDataSets().get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getXIndex() == h.getXIndex()) return e;
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        paint.setTypeface(null);
        if (data == null || data.getDataSetCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", content.centerX(), content.centerY(), paint);
            if (noDataTextDescription != null && !noDataTextDescription.isEmpty()) {
                canvas.drawText(noDataTextDescription, content.centerX(), content.centerY() + dp(16), paint);
            }
            return;
        }
        if (legend.isEnabled()) drawLegend(canvas);
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(8));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right - dp(4), content.bottom - dp(4), paint);
            content.bottom -= dp(12);
        }
        drawChart(canvas);
    }

    /**
     * One row along the bottom: each labelled data set, or for a set without a label (one pie or
     * one set of bars) each x label in its entry's colour.
     */
    private void drawLegend(Canvas canvas) {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<? extends IDataSet> sets = data.getDataSets();
        if (sets.size() == 1 && (sets.get(0).getLabel() == null || sets.get(0).getLabel().isEmpty())) {
            for (int i = 0; i < data.getXVals().size(); i++) {
                labels.add(data.getXVals().get(i));
                colors.add(sets.get(0).getColor(i));
            }
        } else {
            for (IDataSet set : sets) {
                if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
        float size = dp(legend.getTextSize());
        paint.setTextSize(size);
        paint.setTypeface(legend.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        float gap = size / 2;
        float width = 0;
        for (String label : labels) width += size + gap + paint.measureText(label) + 2 * gap;
        float x = legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT
                ? content.right - width : content.left;
        float base = content.bottom - gap;
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(colors.get(i));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2, base - size / 3, size / 2, paint);
            } else {
                canvas.drawRect(x, base - size * 5 / 6, x + size, base + size / 6, paint);
            }
            x += size + gap;
            paint.setColor(legend.getTextColor());
            canvas.drawText(labels.get(i), x, base, paint);
            x += paint.measureText(labels.get(i)) + 2 * gap;
        }
        paint.setTypeface(null);
        content.bottom -= size + 2 * gap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) return super.onTouchEvent(event);
        // MPAndroidChart handles taps, drags and zooms through its own touch listener. Here only a
        // lifted finger is acted on, so each touch that ends is treated as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            Highlight h = getHighlightAt(event.getX(), event.getY());
            Entry e = h == null ? null : getEntryForHighlight(h);
            highlighted = e == null ? null : new Highlight[] {h};
            invalidate();
            if (listener != null) {
                if (e == null) listener.onNothingSelected();
                else listener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
        return true;
    }
}
