/*
 * A button that selects its typeface by weight at inflation and also keeps its padding when a
 * background drawable is set. The constructor reads a language and a weight attribute and passes
 * them to applyFont. Separately, each setBackgroundDrawable call snapshots the four padding
 * values, lets the base class swap the background, and then writes the snapshot back.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import salami.shahab.checkman.StyleAttrs;

import app.util2.FontHelper;

public class AAChipsButton extends AppCompatButton {

    private String language = "fa";
    private String font = "";
    /**
     * Padding snapshot taken by savePadding; these fields hold whatever was current at the last
     * snapshot, not a live value.
     */
    int paddingLeft = 0;
    int paddingTop = 0;
    int paddingRight = 0;
    int paddingBottom = 0;

    public AAChipsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.fontViewAttrs, 0, 0);
        language = a.getString(0);
        font = a.getString(1);
        applyFont();
        a.recycle();
    }

    /**
     * A null weight gives iranSans.ttf. "fa" maps the weight to a file, with iranSans.ttf as the
     * fallback; "en" always gives Roboto-Regular.ttf; other languages keep the current typeface.
     */
    private void applyFont(){
        if (language==null)
            language = "fa";
        if (font == null){
            setTypeface(FontHelper.createTypeface(getContext(), "iranSans.ttf"));
        }else {
            if (language.equals("fa"))
                switch (font) {
                    case "light":
                        setTypeface(FontHelper.createTypeface(getContext(), "iranSans_Light.ttf"));
                        break;
                    case "medium":
                        setTypeface(FontHelper.createTypeface(getContext(), "irasSans_Medium.ttf"));
                        break;
                    case "bold":
                        setTypeface(FontHelper.createTypeface(getContext(), "iranSans_Bold.ttf"));
                        break;
                    case "ultra_light":
                        setTypeface(FontHelper.createTypeface(getContext(), "iranSans_UltraLight.ttf"));
                        break;
                        default:
                        setTypeface(FontHelper.createTypeface(getContext(), "iranSans.ttf"));

                }
            else if (language.equals("en")){
                setTypeface(FontHelper.createTypeface(getContext(), "Roboto-Regular.ttf"));
            }
        }
    }




    private void restorePadding () {
        setPadding (paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public void savePadding () {
        this.paddingLeft   = getPaddingLeft  ();
        this.paddingTop    = getPaddingTop   ();
        this.paddingRight  = getPaddingRight ();
        this.paddingBottom = getPaddingBottom();
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's own, so the
     * padding is read before super and reapplied after; reversing the order would save the
     * drawable's padding instead. View.setBackground forwards to this method, so it is covered
     * too.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable d) {
        savePadding();
        super.setBackgroundDrawable(d);
        restorePadding();
    }

}
