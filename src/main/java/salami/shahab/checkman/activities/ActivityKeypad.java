/*
 * Keypad screen for entering a money amount: digit, double-zero and triple-zero keys append to the
 * shown number, a clean key resets it to zero and a backspace key drops the last digit. Every
 * change goes through showAmount, which reparses the displayed text, shows it formatted and spells
 * it out in Persian words followed by the money unit. An optional AMOUNT extra preloads the
 * display, and the done key returns the shown text to the caller as the NUMBER extra.
 */
package salami.shahab.checkman.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AAMaterialButton;
import salami.shahab.checkman.helper.View.AATextView;

public class ActivityKeypad extends MyActivity {

    /**
     * Joins each spelled part of a number to the part after it.
     */
    private final String conjunction = " و " +
            "";
    /**
     * Words for 0 through 19, indexed directly by value; numbers below 20 are never split further.
     */
    private final String[] units = {
            "صفر", "یک", "دو", "سه", "چهار", "پنج", "شش",
            "هفت", "هشت", "نه", "ده", "یازده", "دوازده",
            "سیزده", "چهارده", "پانزده", "شانزده", "هفده",
            "هجده", "نوزده"
    };
    /**
     * Indexed by the tens digit; slots 0 and 1 are empty because values below 20 come from units
     * instead.
     */
    private final String[] tens = {
            "", "", "بیست", "سی", "چهل", "پنجاه", "شصت",
            "هفتاد", "هشتاد", "نود"
    };
    /**
     * Indexed by the hundreds digit; slot 0 is never read because this table is only used for 100
     * to 999.
     */
    private final String[] hundreds = {
            "", "یکصد", "دویست", "سیصد", "چهارصد", "پانصد",
            "ششصد", "هفتصد", "هشتصد", "نهصد"
    };
    /**
     * Only the first three entries are read by numberToWords; larger values reuse the third scale
     * recursively.
     */
    private final String[] scales = new String[]{
            "هزار", "میلیون", "میلیارد", "تریلیون", "کادریلیون"
                    + "", "کوینتریلیون", "سکستریلیون", "سپتریلیون",
            "اکتریلیون", "نونیلیون", "دسیلیون"
    };
    /**
     * True until the first digit key replaces whatever the display holds; a preloaded AMOUNT turns
     * it off so keys append instead.
     */
    private boolean firstInput = true;
    private AATextView amountView, wordsView;
    /**
     * Limit on the digits already shown; it is checked against the previous value, so the text of
     * the pressed key is not counted.
     */
    private int maxLength = 14;

    /**
     * Commas are stripped before parsing so the already formatted display text can be passed back
     * in; amount must be non-null digit text.
     */
    private void showAmount(String amount) {

        long n = Long.parseLong(amount.replaceAll(",", ""));
        String formatted = BaseApplication.numberFormat.format(n);
        amountView.setText(formatted);
        wordsView.setText(numberToWords(n) + " " + Helper.getMoneyUnit(getApplication()));

    }

    private String wrapWithSpaces(String s) {
        return " " + s + " ";
    }

    /**
     * Recursively spells a non-negative number: below 1000 it splits off the top digit group,
     * above that it spells the quotient by thousand, million or billion, appends the scale word
     * and joins the remainder with the conjunction. For example 1500 gives words(1) + thousand +
     * conjunction + words(500), and 2,000,000,000,000 gives words(2000) + billion, since the
     * billion branch handles every larger value.
     */
    private String numberToWords(final long number) {
        if (number < 20)
            return units[(int) number];
        else if (number < 100) {
            final long i = number % 10;
            return tens[(int) number / 10] +
                    (i > 0 ? conjunction + numberToWords(i) : "");
        } else if (number < 1000) {
            final long i = number % 100;
            return hundreds[(int) number / 100] +
                    (i > 0 ? conjunction + numberToWords(i) : "");
        } else if (number < 1000000) {
            final long i = number % 1000;
            return numberToWords(number / 1000) + wrapWithSpaces(scales[0]) +
                    (i > 0 ? conjunction + numberToWords(i) : "");
        } else if (number < 1000000000) {
            final long i = number % 1000000;
            return numberToWords(number / 1000000) + wrapWithSpaces(scales[1]) +
                    (i > 0 ? conjunction + numberToWords(i) : "");
        } else {
            final long i = number % 1000000000;
            return numberToWords(number / 1000000000) + wrapWithSpaces(scales[2]) +
                    (i > 0 ? conjunction + numberToWords(i) : "");
        }
    }

    /**
     * Returns the display text as shown, including its formatting, not the bare digits.
     */
    private void onDoneClick(View v) {
        Intent data = new Intent();
        data.putExtra("NUMBER", amountView.getText().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);


        final AAMaterialButton btn0 = findViewById(R.id.btn0);
        final AAMaterialButton btn1 = findViewById(R.id.btn1);
        final AAMaterialButton btn2 = findViewById(R.id.btn2);
        final AAMaterialButton btn3 = findViewById(R.id.btn3);
        final AAMaterialButton btn4 = findViewById(R.id.btn4);
        final AAMaterialButton btn5 = findViewById(R.id.btn5);
        final AAMaterialButton btn6 = findViewById(R.id.btn6);
        final AAMaterialButton btn7 = findViewById(R.id.btn7);
        final AAMaterialButton btn8 = findViewById(R.id.btn8);
        final AAMaterialButton btn9 = findViewById(R.id.btn9);
        final AAMaterialButton btn00 = findViewById(R.id.btn00);
        final AAMaterialButton btn000 = findViewById(R.id.btn000);
        final ImageButton btnDone = findViewById(R.id.btnDone);
        final ImageButton btnClean = findViewById(R.id.btnClean);
        final ImageButton btnClear = findViewById(R.id.btnClear);
        amountView = findViewById(R.id.txt_resulat);
        wordsView = findViewById(R.id.txt_horof);

        final Bundle bundle = getIntent().getExtras();
        // A passed amount is shown at once and later keys append to it.
        if (bundle != null) {
            showAmount(bundle.getString("AMOUNT"));
            firstInput = false;
        }
        try {
            // Lets long word text scroll inside its view.
            wordsView.setMovementMethod(new ScrollingMovementMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }


        btnDone.setOnClickListener(v -> onDoneClick(v));

        View.OnClickListener onClickListener = v -> onDigitClick(v);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAmount("0");
                amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            }
        });

        btnClear.setOnClickListener(v -> {
            onBackspaceClick(v);
        });

        btn0.setOnClickListener(onClickListener);
        btn00.setOnClickListener(onClickListener);
        btn000.setOnClickListener(onClickListener);
        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);
        btn6.setOnClickListener(onClickListener);
        btn7.setOnClickListener(onClickListener);
        btn8.setOnClickListener(onClickListener);
        btn9.setOnClickListener(onClickListener);

    }

    /**
     * Appends the pressed key's label (a digit, 00 or 000) to the current digits. A display of
     * exactly 0 is replaced rather than appended to, so pressing 5 on 0 shows 5 and pressing 00 on
     * 0 parses back to 0.
     */
    private void onDigitClick(View v) {
        String digit = ((AAMaterialButton) v).getText().toString();

        String prevValue = amountView.getText().toString().replaceAll(",", "");

        // Switches to the smaller text size once more than nine digits were already shown.
        if ((short) prevValue.length() > 9)
            amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);

        if (firstInput) {
            showAmount(digit);
            firstInput = false;
            return;
        } else if (!prevValue.equals("0")) {
            if (prevValue.length() >= maxLength) {
                return;
            } else {
                digit = prevValue + digit;
            }
        }

        showAmount(digit);

    }

    /**
     * Drops the last digit; a single digit becomes 0 and 0 stays 0. The text size follows the
     * length before deletion, so going from 10 digits to 9 keeps the small size until the next
     * deletion.
     */
    private void onBackspaceClick(View v) {
        String s = amountView.getText().toString().replaceAll(",", "");
        final short length = (short) s.length();

        if (length == 1) {
            showAmount("0");
            return;
        } else if (s.equals("0") && s.length() != 0)
            return;
        else
            s = s.substring(0, length - 1);

        if (length != 0)
            showAmount(s);

        if (length > 9) amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        else amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);


    }

}
