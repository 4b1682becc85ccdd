/*
 * A text span that both draws and measures its text with the Typeface it holds, plus a static
 * helper that wraps a whole MenuItem title in such a span using iranSans.ttf loaded from the app
 * assets. Drawing and measuring share applyFontStyle, so measured widths match the rendered text.
 */
package salami.shahab.checkman.helper.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;

@SuppressLint("ParcelCreator")
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    /**
     * Style bits the paint's old typeface asked for but the new one lacks are faked: bold with
     * fake-bold text, italic with a -0.25 skew. E.g. old BOLD_ITALIC (3) over a plain new face (0)
     * gives fakeStyle 3, faking both; a null old typeface counts as style 0 and fakes nothing.
     */
    private static void applyFontStyle(Paint d, Typeface tf) {
        int oldStyle;
        Typeface old = d.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            d.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            d.setTextSkewX(-0.25f);
        }

        d.setTypeface(tf);
    }

    public static void applyToMenuItem(Context context, MenuItem menuItem) {
        SpannableString spannableString = new SpannableString(menuItem.getTitle());
        Typeface font = Typeface.createFromAsset(context.getAssets(), "iranSans.ttf");
        // The span covers the full title and, being inclusive at its end, would also cover text
        // appended there; the family string is empty because drawing uses the held Typeface.
        spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        menuItem.setTitle(spannableString);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyFontStyle(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyFontStyle(paint, typeface);
    }
}
