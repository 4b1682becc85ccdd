/*
 * A text view whose typeface follows a language and a font-weight value, taken from styled
 * attributes in the constructor. The weight can be changed later through setFont, or the current
 * pair reapplied by calling the public applyFont. Every path ends in applyFont, which maps the
 * stored pair to a font file and sets the typeface FontHelper builds.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import salami.shahab.checkman.StyleAttrs;

import app.util2.FontHelper;

public class AATextView extends AppCompatTextView {

    /**
     * Set from attributes in the constructor; an attribute left unset leaves null here, which
     * applyFont handles.
     */
    private String language = "fa";
    private String font = "";

    public AATextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.fontViewAttrs, 0, 0);
        language = a.getString(0);
        font = a.getString(1);
        applyFont();
        a.recycle();
    }

    /**
     * The checks run in order: a null weight gives iranSans.ttf in any language; "fa" maps the
     * weight, with iranSans.ttf for unknown names; "en" gives Roboto-Regular.ttf for any weight;
     * other languages change nothing.
     */
    public void applyFont(){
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

    /**
     * The inflated language is kept, so a non-null weight only has an effect under "fa".
     * postInvalidate asks for a redraw once the typeface is set.
     */
    public void setFont(String f){
        this.font = f;
        applyFont();
        postInvalidate();
    }

}
