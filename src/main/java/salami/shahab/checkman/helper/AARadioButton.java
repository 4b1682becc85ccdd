/*
 * A widget extending ac that sets its typeface from a family key and a style key given as layout
 * attributes. The constructors read both keys into fields, falling back to "fa" and "" when
 * nothing is given, and then call applyFont. applyFont chooses a font asset from the pair, or in
 * the layout editor loads the regular face through FontLoader and returns early.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.ac;
import android.util.AttributeSet;

import salami.shahab.checkman.StyleIds;

public class AARadioButton extends ac {

    /**
     * Starts as "fa" but is overwritten by the attribute read, possibly with null.
     */
    private String fontFamily;
    private String fontStyle;

    public AARadioButton(Context context) {
        super(context);
        fontFamily = "fa";
        fontStyle = "";
        applyFont();
    }

    public AARadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFamily = "fa";
        fontStyle = "";
        // The styleable array comes from StyleIds rather than the app's generated resources, yet
        // it is read with the same index layout.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, 0, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);
        applyFont();
        a.recycle();

    }

    public AARadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontFamily = "fa";
        fontStyle = "";
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, defStyleAttr, 0);
        // Style is read before family here, which changes nothing, since applyFont runs only after
        // both fields are set.
        fontStyle = a.getString(1);
        fontFamily = a.getString(0);
        applyFont();
        // Recycled after applyFont, which only uses the copied strings, not the array.
        a.recycle();
    }

    private void applyFont() {
        if (isInEditMode()) {
            Typeface tf = FontLoader.load(getContext(), "IRAN Sans.ttf");
            setTypeface(tf);
            return;
        }

        if (fontFamily == null) {
            fontFamily = "fa";
        }
        if (fontStyle == null) {
            fontStyle = "";
        }

        // Example: family "fa" with style "ultra_light" loads "IRAN Sans Ultra Light.ttf"; with
        // family "de" no branch runs and the inherited typeface stays.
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
