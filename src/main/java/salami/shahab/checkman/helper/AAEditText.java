/*
 * An editable text field that picks its typeface from two layout attributes, a family and a style.
 * The constructors store both values in fields and call applyFont once. applyFont resolves nulls
 * to "fa" and "", then maps the pair to an asset under assets. Because the typeface is set only at
 * construction, later changes to the fields have no effect unless applyFont runs again, and no
 * public method here runs it.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import salami.shahab.checkman.StyleIds;

public class AAEditText extends AppCompatEditText {

    /**
     * Null-tolerant: a missing attribute leaves null here until applyFont substitutes the default.
     */
    private String fontFamily;
    private String fontStyle;

    public AAEditText(Context context) {
        super(context);
        fontFamily = "fa";
        fontStyle = "";
        applyFont();
    }

    public AAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFamily = "fa";
        fontStyle = "";
        // AATextView's styleable set is shared by every widget in this package, so the same two
        // attribute entries, at indices 0 and 1, drive all of them.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, 0, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);
        applyFont();
        a.recycle();
    }

    public AAEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontFamily = "fa";
        fontStyle = "";
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, defStyleAttr, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);
        applyFont();
        a.recycle();
    }

    /**
     * Reads the fields and overwrites nulls in place, so after the first call both fields are
     * non-null.
     */
    private void applyFont() {
        if (isInEditMode()) {
            Typeface tf = FontLoader.load(getContext(), "IRAN Sans.ttf");
            setTypeface(tf);
            return;
        }

        if (fontFamily == null)
            fontFamily = "fa";
        if (fontStyle == null)
            fontStyle = "";

        // Only the "fa" family looks at the style; with "en" the style field is ignored and Roboto
        // regular is used.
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
                // Covers the empty default style and any unknown value.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf");
                this.setTypeface(tf);
            }
        } else if (fontFamily.equals("en")) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
            this.setTypeface(tf);
        }
    }

}
