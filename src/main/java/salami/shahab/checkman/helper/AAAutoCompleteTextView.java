/*
 * An autocomplete text field whose typeface comes from two styled attributes, a family key and a
 * style key, kept in two fields. Each constructor starts from the defaults "fa" and "", replaces
 * them with the attribute values when a layout supplies attributes, then calls applyFont.
 * applyFont maps the pair to a font asset and sets it. In the layout editor it skips that mapping
 * and loads the regular face through FontLoader.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import salami.shahab.checkman.StyleIds;

public class AAAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Font family key: "fa" picks among five faces by style, "en" always picks the Roboto regular
     * face, and any other value leaves the widget's own typeface in place.
     */
    private String fontFamily;
    private String fontStyle;

    public AAAutoCompleteTextView(Context context) {
        super(context);
        fontFamily = "fa";
        fontStyle = "";
        applyFont();
    }

    public AAAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFamily = "fa";
        fontStyle = "";
        // getString returns null for an attribute the layout leaves out, so the reads below can
        // undo the defaults just set; applyFont restores them.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, 0, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);
        applyFont();
        // Recycled only after both strings have been copied out, because a recycled array must not
        // be read.
        a.recycle();
    }

    public AAAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    private void applyFont() {

        if (isInEditMode()) {
            Typeface tf = FontLoader.load(getContext(), "IRAN Sans.ttf");
            setTypeface(tf);
            return;
        }

        // Example: a layout that sets only style "bold" reaches here with family null, which
        // becomes "fa", so "IRAN Sans Bold.ttf" is chosen.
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
