/*
 * A button that sets its typeface from a family key and a style key read from the layout
 * attributes. Each constructor fills both fields, with "fa" and "" as the starting values, and
 * then calls applyFont to turn the pair into a font asset. Outside the layout editor, a style
 * other than the four named ones falls back to the regular face.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import salami.shahab.checkman.StyleIds;

public class AAButton extends Button {

    /**
     * Read only by applyFont, which replaces null with "fa" before comparing.
     */
    private String fontFamily;
    private String fontStyle;

    public AAButton(Context context) {
        super(context);
        fontFamily = "fa";
        fontStyle = "";
        applyFont();
    }

    public AAButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFamily = "fa";
        fontStyle = "";
        // With a defStyle of 0, only values written in the layout or its style attribute are seen;
        // absent ones come back as null from getString.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, 0, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);

        applyFont();
        a.recycle();
    }

    public AAButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontFamily = "fa";
        fontStyle = "";
        // Passing defStyleAttr lets a theme-level default style supply the family and style when
        // the layout itself leaves them out.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, defStyleAttr, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);

        applyFont();
        a.recycle();

    }

    private void applyFont() {

        // The layout editor preview always gets the regular face, so a light or bold setting is
        // not shown there.
        if (isInEditMode()) {
            Typeface tf = FontLoader.load(getContext(), "IRAN Sans.ttf");
            setTypeface(tf);
            return;
        }

        if (fontFamily == null)
            fontFamily = "fa";
        if (fontStyle == null)
            fontStyle = "";

        if (fontFamily.equals("fa")) {
            if (fontStyle.equals("light")) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans Light.ttf");
                this.setTypeface(tf);
            } else if (fontStyle.equals("ultra_light")) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans Ultra Light.ttf");
                this.setTypeface(tf);
            } else if (fontStyle.equals("medium")) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRANSansMobile_Medium.ttf");
                this.setTypeface(tf);
            } else if (fontStyle.equals("bold")) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans Bold.ttf");
                this.setTypeface(tf);
            } else {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf");
                this.setTypeface(tf);
            }
        } else if (fontFamily.equals("en")) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
            this.setTypeface(tf);
        }

    }

}
