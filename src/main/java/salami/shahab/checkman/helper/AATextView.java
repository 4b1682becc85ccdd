/*
 * A text view whose typeface is chosen from a family key and a style key, with one public entry
 * point for changing the style after creation. The constructors read the keys from layout
 * attributes into fields and call applyFont, which resolves nulls and loads the matching font
 * asset. setFont replaces only the style, reruns applyFont and requests a redraw, so the family
 * chosen at construction stays in effect.
 */
package salami.shahab.checkman.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import salami.shahab.checkman.StyleIds;

public class AATextView extends TextView {
    /**
     * Kept after construction so that setFont can combine a new style with the original family.
     */
    private String fontFamily;
    private String fontStyle;

    public AATextView(Context context) {
        super(context);
        fontFamily = "fa";
        fontStyle = "";
        applyFont();
    }

    public AATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fontFamily = "fa";
        fontStyle = "";
        // The two-argument form resolves attributes without a default style, so values come only
        // from the layout and its style attribute.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                StyleIds.styleable.AATextView, 0, 0);
        fontFamily = a.getString(0);
        fontStyle = a.getString(1);
        applyFont();
        a.recycle();
    }

    public AATextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

        // In the editor preview setFont also ends here, so style changes show only the regular
        // face.
        if (isInEditMode()) {
            Typeface tf = FontLoader.load(getContext(), "IRAN Sans.ttf");
            setTypeface(tf);
            return;
        }

        if (fontFamily == null)
            fontFamily = "fa";
        if (fontStyle == null)
            fontStyle = "";

        // Branch order means "fa" checks light, ultra_light, medium and bold in turn, with
        // anything else taken as regular.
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

    /**
     * Example: setFont("medium") on a "fa" view loads "IRANSansMobile_Medium.ttf", while on an
     * "en" view it still yields Roboto regular; setFont(null) becomes "" and gives the regular
     * face.
     */
    public void setFont(String style) {
        fontStyle = style;
        applyFont();
        // postInvalidate schedules the redraw through the view's message queue.
        this.postInvalidate();
    }

}
