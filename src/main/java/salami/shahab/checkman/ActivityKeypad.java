/*
 * A number pad for entering an amount, which shows the amount both formatted and spelled out in
 * Persian words. onCreate gives all digit buttons one shared DigitClickListener and gives the
 * done, clean and clear buttons their own listeners. When the launching intent has extras, it
 * shows the AMOUNT extra at once and sets resetOnNextDigit to false. showAmount strips commas,
 * parses a long, and writes the formatted digits to resultView and the words from toPersianWords
 * to letterView. toPersianWords is static and recursive: it splits the number into groups and
 * joins the parts with " و ".
 */
package salami.shahab.checkman;

import android.os.Bundle;
import android.widget.ImageButton;

import salami.shahab.checkman.helper.AAButton;
import salami.shahab.checkman.helper.AATextView;

public class ActivityKeypad extends BaseActivity {
    private static String[][] numberWords = {
            //Zero and Units
            {"ده", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه", "صفر"},
            //Tens
            {"", "ده", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"},
            //Hundreds
            {"", "یکصد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"},
            //Decade 10 1
            {"ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"},
            //Large Scale
            {"", " هزار", " میلیون", " میلیارد"}};
    /**
     * Words for 0 through 19, indexed by the number itself, so toPersianWords returns an entry
     * directly for any value below 20.
     */
    private final static String[] units = {"صفر", "یک", "دو", "سه", "چهار", "پنج", "شش", "هفت", "هشت", "نه", "ده", "یازده", "دوازده", "سیزده", "چهارده", "پانزده", "شانزده", "هفده", "هجده", "نوزده"};
    /**
     * Indexed by the tens digit; slots 0 and 1 are empty because numbers below 20 come from units.
     */
    private final static String[] tens = {"", "", "بیست", "سی", "چهل", "پنجاه", "شصت", "هفتاد", "هشتاد", "نود"};
    /**
     * Indexed by the hundreds digit; slot 0 is never read, because values below 100 return
     * earlier.
     */
    private final static String[] hundreds = {"", "یکصد", "دویست", "سیصد", "چهارصد", "پانصد", "ششصد", "هفتصد", "هشتصد", "نهصد"};
    /**
     * toPersianWords reads only indices 0, 1 and 2; any larger value repeats index 2 after a
     * recursively spelled prefix.
     */
    private final static String[] largeScales = {"هزار", "میلیون", "میلیارد", "تریلیون", "کادریلیون", "کوینتریلیون", "سکستریلیون", "سپتریلیون", "اکتریلیون", "نونیلیون", "دسیلیون"};
    AATextView resultView;
    /**
     * Starts true; a preset amount from the intent sets it to false.
     */
    boolean resetOnNextDigit = true;
    int maxDigits = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);
        AAButton btn0 = (AAButton) findViewById(R.id.btn0);
        AAButton btn1 = (AAButton) findViewById(R.id.btn1);
        AAButton btn2 = (AAButton) findViewById(R.id.btn2);
        AAButton btn3 = (AAButton) findViewById(R.id.btn3);
        AAButton btn4 = (AAButton) findViewById(R.id.btn4);
        AAButton btn5 = (AAButton) findViewById(R.id.btn5);
        AAButton btn6 = (AAButton) findViewById(R.id.btn6);
        AAButton btn7 = (AAButton) findViewById(R.id.btn7);
        AAButton btn8 = (AAButton) findViewById(R.id.btn8);
        AAButton btn9 = (AAButton) findViewById(R.id.btn9);
        AAButton btn00 = (AAButton) findViewById(R.id.btn00);
        AAButton btn000 = (AAButton) findViewById(R.id.btn000);
        ImageButton btnDone = (ImageButton) findViewById(R.id.btnDone);
        // The field names and ids cross over: btnClear holds R.id.btnClean and gets
        // CleanClickListener, while btnReset holds R.id.btnClear and gets ClearClickListener.
        ImageButton btnClear = (ImageButton) findViewById(R.id.btnClean);
        ImageButton btnReset = (ImageButton) findViewById(R.id.btnClear);
        resultView= (AATextView) findViewById(R.id.txt_resulat);
        letterView= (AATextView) findViewById(R.id.txt_horof);
        Bundle b=getIntent().getExtras();

        // Any extras at all enter this branch, so a caller that passes extras must include AMOUNT;
        // a missing key gives null, and showAmount then throws on replaceAll.
        if(b!=null){

            showAmount(b.getString("AMOUNT"));
            resetOnNextDigit=false;
        }
        btnDone.setColorFilter(getResources().getColor(R.color.colorPrimary));
        btnDone.setOnClickListener(new SubmitClickListener(this));

        // A single instance serves all twelve digit buttons, including 00 and 000.
        DigitClickListener lNumberOnClick = new DigitClickListener(this);
        btnClear.setOnClickListener(new CleanClickListener(this));
        btnReset.setOnClickListener(new ClearClickListener(this));

        btn0.setOnClickListener(lNumberOnClick);
        btn00.setOnClickListener(lNumberOnClick);
        btn000.setOnClickListener(lNumberOnClick);

        btn1.setOnClickListener(lNumberOnClick);
        btn2.setOnClickListener(lNumberOnClick);
        btn3.setOnClickListener(lNumberOnClick);
        btn4.setOnClickListener(lNumberOnClick);
        btn5.setOnClickListener(lNumberOnClick);
        btn6.setOnClickListener(lNumberOnClick);
        btn7.setOnClickListener(lNumberOnClick);
        btn8.setOnClickListener(lNumberOnClick);
        btn9.setOnClickListener(lNumberOnClick);

    }
    /**
     * Declared here but assigned in onCreate before showAmount runs.
     */
    private AATextView letterView;
    private void showAmount(String amount){
        // Commas are removed so grouped text such as "1,250,000" parses to 1250000; any other
        // non-digit makes Long.parseLong throw NumberFormatException.
        Long l = Long.parseLong(amount.replaceAll(",", ""));
        String strTemp = S.moneyFormat.format(l);
        resultView.setText(strTemp);
        letterView.setText(toPersianWords(l));
    }

    // Spells a non-negative number out in Persian words
    public static String toPersianWords(long aNumber) {
        // A negative argument also passes this test and indexes units with a negative value, which
        // throws ArrayIndexOutOfBoundsException.
        if (aNumber  < 20)
            return units[(int)aNumber] ;

        // The int cast applies before the division, and the branch bound keeps the value small
        // enough to fit; 47 gives tens[4], " و " and units[7], while 40 stops at tens[4].
        if (aNumber  < 100)
            return tens[(int)aNumber / 10] + ((aNumber % 10 > 0) ? " و " + toPersianWords(aNumber % 10) : "");

        if (aNumber  < 1000)
            return hundreds[(int)aNumber / 100] + ((aNumber % 100 > 0) ? " و " + toPersianWords(aNumber % 100) : "");

        // Each scale branch spells the quotient recursively, wraps the scale word in a space on
        // each side, and adds " و " and the remainder only when the remainder is non-zero, so a
        // round amount ends with a trailing space.
        if (aNumber < 1000000)
            return toPersianWords(aNumber / 1000) + wrapWithSpaces(largeScales[0]) + ((aNumber % 1000 > 0) ? " و " + toPersianWords(aNumber % 1000): "");

        // 1250000 lands here: words(1), then largeScales[1], then " و " and words(250000), which
        // is words(250) plus largeScales[0] with no remainder; 250 gives hundreds[2], " و " and
        // tens[5].
        if (aNumber < 1000000000)
            return toPersianWords(aNumber / 1000000) + wrapWithSpaces(largeScales[1])+ ((aNumber % 1000000 > 0) ? " و " + toPersianWords(aNumber % 1000000) : "");

        
        // Every value from one milliard up lands here; 2000000000000 gives words(2000) followed by
        // largeScales[2], so scale words repeat and the later entries of largeScales are never
        // reached.
        return toPersianWords(aNumber / 1000000000)+ wrapWithSpaces(largeScales[2]) + ((aNumber % 1000000000 >0) ? " و " + toPersianWords(aNumber % 1000000000) : "");
    }
    private static String wrapWithSpaces(String s){
        return " " +s+" ";
    }
}
