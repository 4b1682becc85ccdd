/*
 * An auto-complete text field that picks its typeface from two styled attributes given at
 * inflation: a language and a font weight. The constructor reads both strings into fields and
 * calls applyFont, which maps the pair to a font file name and sets the typeface FontHelper builds
 * from it. The attribute array is recycled only after both values are copied out.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import salami.shahab.checkman.StyleAttrs;

import app.util2.FontHelper;

public class AAAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private String language = "fa";
    private String font = "";

    public AAAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.fontViewAttrs, 0, 0);
        language = a.getString(0);
        font = a.getString(1);
        applyFont();
        a.recycle();
    }

    /**
     * A null weight means iranSans.ttf whatever the language. Under "fa" the weight picks a file,
     * and an unknown weight falls to the default case. "en" always takes Roboto-Regular.ttf, so
     * ("en", "bold") still gives Roboto. Any other language sets nothing and keeps the inherited
     * typeface.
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

}
