/*
 * A NumberPicker that restyles each EditText child as it is added, giving it 22sp text, the
 * iranSans.ttf typeface loaded from the app assets, and a fixed text colour. The three addView
 * overrides let the base class attach the child first and then style it.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

public class AANumberPicker extends NumberPicker {

    /**
     * Children that are not EditText pass through untouched. A new Typeface is created from the
     * asset on each call.
     */
    private void styleEditText(View v) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "iranSans.ttf");
            editText.setTypeface(customFont);

            editText.setTextColor(Color.parseColor("#3f3f3f"));

        }
    }
    public AANumberPicker(Context context) {
        super(context);
    }


    /**
     * The framework ViewGroup forwards this overload to the three-argument one, so a child added
     * here is styled twice with the same values.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        styleEditText(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleEditText(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleEditText(child);
    }

}
