/*
 * A CardView that paints a diagonal ribbon across its top-left corner, with a text label rotated
 * along it. Colours come from styled attributes in init, which builds the two paints once. setText
 * stores the label and requests a redraw, and onDraw draws the card, then the ribbon path, then
 * the rotated text.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.cardview.widget.CardView;

import logging.Logger;

import salami.shahab.checkman.StyleAttrs;

public class DiscountView extends CardView {

    private Paint backgroundPaint;
    private Paint textPaint;
    private String text;

    /**
     * Read from attributes in setAttr and copied into the paints by init; changing these fields
     * afterwards does not recolour the paints.
     */
    public int backgroundColor;
    public int textColor;

    private void setAttr(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleAttrs.discountViewAttrs, 0, 0);
        // The defaults apply when an attribute is absent, including when the one-argument
        // constructor passes null attributes.
        backgroundColor = a.getColor(0, Color.parseColor("#3F51B5"));
        textColor = a.getColor(1, Color.parseColor("#ffffff"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Ribbon geometry: size is 32dp in pixels and m is 2.25 × size. At density 2, size is 64
        // and m is 144, so the path runs (64,0), (0,64), (0,144), (144,0), a band between the
        // lines x+y=64 and x+y=144.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());

        Logger.Companion.log("onDraw:  "+ Build.VERSION.SDK_INT);

        Path path = new Path();
        path.moveTo(size,0);
        path.lineTo(0, size);
        float m = size + size + size / 4f;
        path.lineTo(0, m);
        path.lineTo(m, 0);

        canvas.save();
        canvas.drawPath(path, backgroundPaint);
        canvas.restore();


        // The text is anchored at d = size × 13/14 (about 59.4 at density 2) and drawn after
        // rotating −45° around that point, so it runs along the band. Save and restore keep the
        // rotation from affecting later drawing.
        canvas.save();
        float d = size - size / 14f;
        canvas.rotate(-45f, d, d );
        canvas.drawText(text, d, d, textPaint);
        canvas.restore();
    }

    /**
     * The label must not be null, since onDraw passes it to drawText; postInvalidate schedules the
     * redraw.
     */
    public void setText(String text){
        this.text = text;
        postInvalidate();
    }

    protected DiscountView() {
        super(null);
    }

    public DiscountView(Context context) {
        this(context, null);
    }

    public DiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setAttr(attrs);
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        text = "";
    }

}
