// Stand-in for MPAndroidChart written for this build (only what the app calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Each data set is a polyline through its entries, in list order, with a dot on each. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() { return 0; }

    @Override
    protected void drawData(Canvas canvas) {
        List<ILineDataSet> sets = data.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            ILineDataSet set = sets.get(d);
            if (highlighted != null) {
                for (Highlight h : highlighted) {
                    if (h == null || h.getDataSetIndex() != d) continue;
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp(1));
                    paint.setColor(set.getHighLightColor());
                    // Only a vertical line marks a highlight here, whereas MPAndroidChart by
                    // default also draws a horizontal one through the point.
                    canvas.drawLine(xPx(h.getXIndex()), content.top, xPx(h.getXIndex()), content.bottom, paint);
                }
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(xPx(e.getXIndex()), yPx(e.getVal()));
                else path.lineTo(xPx(e.getXIndex()), yPx(e.getVal()));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour, whereas MPAndroidChart colours each
            // segment from the set's colour list when that list holds more than one colour.
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            float radius = dp(set.getCircleRadius());
            boolean values = drawsValues(set);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = xPx(e.getXIndex());
                float y = yPx(e.getVal());
                if (radius > 0) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, radius / 2, paint);
                    }
                }
                if (values) drawValue(canvas, set, e.getVal(), x, y - radius - dp(3));
            }
        }
    }
}
