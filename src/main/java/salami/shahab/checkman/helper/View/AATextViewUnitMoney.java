/*
 * A text view that, once constructed, sets the ultra-light typeface and replaces whatever text the
 * layout gave it with the money unit string from UiUtils.
 */
package salami.shahab.checkman.helper.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util2.FontHelper;
import app.util2.UiUtils;

public class AATextViewUnitMoney extends AppCompatTextView {


    public AATextViewUnitMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    private void applyFont(){
            setTypeface(FontHelper.createTypeface(getContext(), "iranSans_UltraLight.ttf"));
            String s = UiUtils.getMoneyUnit(getContext());
            setText(s);
    }

}
