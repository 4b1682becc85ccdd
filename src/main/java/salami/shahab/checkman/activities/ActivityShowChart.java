/*
 * Shows a line chart of daily check amounts for one Persian month, with one line per selected
 * category: payments, receipts, passed checks and returned checks. onCreate sets up the views and
 * a filter popup whose checkboxes decide which categories load. It then calls setupChart, which
 * styles the chart and starts the first load. loadDataInBackground shows a progress dialog and
 * runs loadChartData on a new thread, which queries the database, sums amounts per day into data
 * sets held in fields, and hands them to the UI thread to draw. Picking a date or confirming the
 * filter popup repeats that load for the month held in calendar.
 */
package salami.shahab.checkman.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.mycalendar.date.DatePickerDialog;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class ActivityShowChart extends MyActivity {

    /**
     * Inflated once in onCreate and reused by every filter popup, so the checkbox states survive
     * between openings and are read by each load.
     */
    View popupView;
    private AppCompatCheckBox getCheckBox;
    private AppCompatCheckBox passCheckBox;
    private AppCompatCheckBox payCheckBox;
    private AppCompatCheckBox backCheckBox;
    private TextView dateText;

    /**
     * Rebuilt by loadChartData only for checked categories; an unchecked set keeps whatever an
     * earlier load built but is not added to the chart after the first load.
     */
    private LineDataSet paySet,getSet,passSet,backSet;
    /**
     * Raw list type; each element is cast to CheckModel.CheckAndBank when read.
     */
    private List getList,payList,passList,backList;
    private LineChart chart;
    /**
     * Holds the month being charted; onDateSet changes it, and each load reads its Persian year
     * and month.
     */
    private PersianCalendar calendar;
    /**
     * Written on the background thread during each load and read later by the value-selection
     * message.
     */
    private String monthName;
    private ProgressDialog progressDialog;
    /**
     * Makes the first load add the pay and get sets without checking any box; onCreate checks only
     * those two boxes, so they are the sets that load builds.
     */
    boolean isFirstLoad = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activtiy_show_chart);

        dateText = findViewById(R.id.txt_date);
        calendar = new PersianCalendar();
        dateText.setText(String.format("%s  %d", calendar.getPersianMonthName(), calendar.getPersianYear()));

        ImageView closeBtn = findViewById(R.id.img_back_arrow);
        LayoutInflater lp = LayoutInflater.from(this);
        // Inflated with no parent because it becomes the content of a PopupWindow in
        // onClickFilter.
        popupView = lp.inflate(R.layout.popup_select_filter, null);
        getCheckBox = popupView.findViewById(R.id.shw_get);
        payCheckBox = popupView.findViewById(R.id.shw_pay);
        // Default filter: only payments and receipts are shown until the user changes the popup.
        getCheckBox.setChecked(true);
        payCheckBox.setChecked(true);
        backCheckBox = popupView.findViewById(R.id.shw_back);
        passCheckBox = popupView.findViewById(R.id.shw_pass);

        closeBtn.setOnClickListener(this::closeActivity);

        setupChart();
    }

    private void setupChart() {

        chart = findViewById(R.id.chartLine);
        chart.setDescription("");
        chart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        chart.setTouchEnabled(true);

        chart.setDragDecelerationFrictionCoef(0.9f);

        // enable scaling and dragging
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(true);

        chart.setPinchZoom(true);

        // get the legend
        Legend l = chart.getLegend();
        l.g(false);
        l.I(Legend.LegendForm.CIRCLE);
        l.j(Typeface.createFromAsset(getAssets(), "iranSans_Light.ttf"));
        l.i(11f);
        l.h(Color.WHITE);
        l.J(Legend.LegendPosition.BELOW_CHART_LEFT);

        XAxis xAxis = chart.getXAxis();
        xAxis.j(Typeface.createFromAsset(getAssets(), "iranSans_UltraLight.ttf"));
        xAxis.i(18f);
        xAxis.h(Color.GRAY);
        xAxis.y(true);
        xAxis.x(true);
        xAxis.J(0);
        xAxis.w(1f);
        xAxis.z(Helper.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.g(true);
        leftAxis.j(Typeface.createFromAsset(getAssets(), "iranSans_UltraLight.ttf"));
        leftAxis.i(16f);
        leftAxis.w(0f);
        leftAxis.z(Helper.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));
        leftAxis.v(Helper.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));
        leftAxis.Z(Helper.getColor(getApplicationContext(),R.color.mdtp_date_picker_text_disabled_dark_theme));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.g(false);
        rightAxis.w(0f);
        rightAxis.y(true);
        rightAxis.X(false);
        rightAxis.Y(false);

        // The load's chart update is posted to the UI thread, so it runs after this method has
        // finished and attached the listener below.
        loadDataInBackground();

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void b(Entry e, int dataSetIndex, Highlight h) {
                // Nothing is shown when the tested field of the selected entry is zero; otherwise
                // the message joins the entry's fields with monthName from the last load and the
                // app's shared number format.
                if (e.a() != 0){
                    Helper.showMessage(e.b()+"  "+monthName+"\n"+ BaseApplication.numberFormat.format(e.a()),ActivityShowChart.this);
                }
            }

            @Override
            public void a() {

            }
        });
    }

    private void loadDataInBackground() {
        progressDialog = new ProgressDialog(this);
        // show creates and displays the dialog that the UI-thread step of loadChartData dismisses
        // once the chart is redrawn.
        progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.processing), true);
        // Database queries and per-day summing run off the main thread; the chart view itself is
        // only changed inside runOnUiThread at the end of loadChartData.
        new Thread(this::loadChartData).start();
    }

    private void loadChartData() {

        AppDatabase dataBase= AppDatabase.getInstance(getApplicationContext());

        monthName = calendar.getPersianMonthName();
        // month is reused as scratch inside the loops below, which compare against
        // calendar.getPersianMonth() directly.
        int month = calendar.getPersianMonth();
        int currentYear = calendar.getPersianYear();

        int daysInMonth;
        PersianCalendar startMonth = new PersianCalendar();
        // The start of the query range is 00:00:00 on day 1 of the charted Persian month.
        startMonth.setPersianDate(calendar.getPersianYear(), calendar.getPersianMonth(), 1);
        startMonth.set(Calendar.HOUR_OF_DAY,0);
        startMonth.set(Calendar.MINUTE,0);
        startMonth.set(Calendar.SECOND,0);

        long startTime = startMonth.getTimeInMillis();
        // Month indexes 6 and above are treated as 30 days, lower ones as 31. For example, month 2
        // gives 31 days and an end time of 23:59:59 on day 31. The same calendar object is moved
        // to the end of the range.
        if (calendar.getPersianMonth() >= 6) {
            startMonth.setPersianDate(calendar.getPersianYear(), calendar.getPersianMonth(), 30);
            daysInMonth=30;
        }else {
            startMonth.setPersianDate(calendar.getPersianYear(), calendar.getPersianMonth(), 31);
            daysInMonth=31;
        }
        startMonth.set(Calendar.HOUR_OF_DAY,23);
        startMonth.set(Calendar.MINUTE,59);
        startMonth.set(Calendar.SECOND,59);
        long endTime = startMonth.getTimeInMillis();


        /**
         * 0. پرداخت ها
         * 1. دریافت ها
         * 3.  چک های پاس شده
         * 2. چک های  برگشتی **/
        ArrayList<String> xVal = new ArrayList<>();

        // Labels run from 0 to daysInMonth inclusive, so a 31-day month has 32 labels while the
        // entries below use indexes 1 to 31.
        for (int i=0;i<=daysInMonth;i++){
            xVal.add(i,String.valueOf(i));
        }

        long topPay = 0;
        long topGet = 0;
        long topPass = 0;
        long topBack = 0;


        // One calendar is reused to turn each check's date in milliseconds into a Persian year,
        // month and day.
        PersianCalendar miladiTime = new PersianCalendar();

        int day;
        double  amount;


        long maximum=0;

        if (payCheckBox.isChecked()) {
            // Type 0 is fetched only for the start-to-end window, and the loop still filters each
            // check by Persian year, month and day.
            payList = dataBase.checkDao().getChecksByType(0, startTime, endTime);
            ArrayList<Entry> yvalsPay = new ArrayList<>();
            long allPayInDay=0;
            // Every day from 1 to daysInMonth gets an entry, zero if it has no checks, so the
            // line drops to zero on empty days. Each day scans the whole list, so the cost is days
            // times checks.
            for (int index = 1; index <= daysInMonth; index++) {
                allPayInDay=0;
                for (int i=0;i<payList.size();i++){
                    long timeInMill = ((CheckModel.CheckAndBank)payList.get(i)).getCheck().getDate();
                    miladiTime.setTimeInMillis(timeInMill);
                    month = miladiTime.getPersianMonth();
                    day = miladiTime.getPersianDay();
                    if (miladiTime.getPersianYear()==currentYear) {
                        if (month == calendar.getPersianMonth()) {
                            if (index == day) {
                                amount = ((CheckModel.CheckAndBank) payList.get(i)).getCheck().getAmount();
                                // The compound assignment narrows the double sum back to long,
                                // dropping fractions. For example, checks of 1500 and 2500 on day
                                // 5 give a day-5 entry of 4000.
                                allPayInDay += amount;
                            }
                        }
                    }
                }
                // One entry per day, with the value first and the day index second, so each point
                // lines up with the x label of the same number.
                yvalsPay.add(new Entry(allPayInDay,index));
                // topPay ends as the largest daily total for payments, or zero if every day is
                // empty.
                if (allPayInDay>topPay){
                    topPay=allPayInDay;
                }
            }

            // All four categories share this setup and differ only in color, label and the numbers
            // passed to L0.
            paySet = new LineDataSet(yvalsPay, "DataSet 1");
            paySet.A0(YAxis.AxisDependency.LEFT);
            paySet.B0(Helper.getColor(getApplicationContext(),R.color.pay));
            paySet.K0(Helper.getColor(getApplicationContext(),R.color.pay));
            paySet.M0(true);
            paySet.I0(2f);
            paySet.L0(0.7f);
            paySet.D0(12f);
            paySet.L0(3.2f);
            paySet.M0(false);
            paySet.H0(Helper.getColor(getApplicationContext(),R.color.pay));
            paySet.G0(Color.rgb(244, 117, 117));
        }

        if (getCheckBox.isChecked()) {
            // Receipts use type 1 with the same per-day summing as payments.
            getList = dataBase.checkDao().getChecksByType(1, startTime, endTime);
            ArrayList<Entry> yvalsGet = new ArrayList<>();
            long allGetInDay=0;
            for (int index = 1; index <= daysInMonth; index++) {
                allGetInDay=0;
                for (int i=0;i<getList.size();i++){
                    long timeInMill = ((CheckModel.CheckAndBank)getList.get(i)).getCheck().getDate();
                    miladiTime.setTimeInMillis(timeInMill);
                    month = miladiTime.getPersianMonth();
                    day = miladiTime.getPersianDay();
                    if (miladiTime.getPersianYear()==currentYear)
                        if (month==calendar.getPersianMonth()) {
                            if (index == day) {
                                amount = ((CheckModel.CheckAndBank) getList.get(i)).getCheck().getAmount();
                                allGetInDay += amount;
                            }
                        }
                }
                yvalsGet.add(new Entry(allGetInDay,index));
                if (allGetInDay>topGet){
                    topGet=allGetInDay;
                }
            }

            getSet = new LineDataSet(yvalsGet, "DataSet 2");
            getSet.A0(YAxis.AxisDependency.LEFT);
            getSet.B0(Helper.getColor(getApplicationContext(),R.color.get));
            getSet.K0(Helper.getColor(getApplicationContext(),R.color.get));
            getSet.M0(true);
            getSet.I0(2f);
            getSet.L0(0.6f);
            getSet.D0(12f);
            getSet.L0(3f);
            getSet.M0(false);
            getSet.H0(Helper.getColor(getApplicationContext(),R.color.get));
            getSet.G0(Color.rgb(244, 117, 117));

        }

        if (passCheckBox.isChecked()) {
            // Passed and returned checks are fetched by state (3 and 2) rather than by type, over
            // the same window.
            passList = dataBase.checkDao().getChecksByState(3, startTime, endTime);
            ArrayList<Entry> yvalsPass = new ArrayList<>();
            long allPassInDay=0;
            for (int index = 1; index <= daysInMonth; index++) {
                allPassInDay=0;
                for (int i=0;i<passList.size();i++){
                    long timeInMill = ((CheckModel.CheckAndBank)passList.get(i)).getCheck().getDate();
                    miladiTime.setTimeInMillis(timeInMill);
                    month = miladiTime.getPersianMonth();
                    day = miladiTime.getPersianDay();
                    if (miladiTime.getPersianYear()==currentYear)
                        if (month==calendar.getPersianMonth()) {
                            if (index == day) {
                                amount = ((CheckModel.CheckAndBank) passList.get(i)).getCheck().getAmount();
                                allPassInDay += amount;
                            }
                        }
                }
                yvalsPass.add(new Entry(allPassInDay,index));
                if (allPassInDay>topPass){
                    topPass=allPassInDay;
                }
            }

            passSet = new LineDataSet(yvalsPass, "DataSet 3");
            passSet.A0(YAxis.AxisDependency.LEFT);
            passSet.B0(Helper.getColor(getApplicationContext(),R.color.pass));
            passSet.K0(Helper.getColor(getApplicationContext(),R.color.pass));
            passSet.M0(true);
            passSet.I0(2f);
            passSet.L0(0.8f);
            passSet.D0(12f);
            passSet.L0(3.4f);
            passSet.M0(false);
            passSet.H0(Helper.getColor(getApplicationContext(),R.color.pass));
            passSet.G0(Color.rgb(244, 117, 117));

        }

        if (backCheckBox.isChecked()) {
            backList = dataBase.checkDao().getChecksByState(2, startTime, endTime);
            ArrayList<Entry> yvalsBack = new ArrayList<>();
            long allBackInDay=0;
            for (int index = 1; index <= daysInMonth; index++) {
                allBackInDay=0;
                for (int i=0;i<backList.size();i++){
                    long timeInMill = ((CheckModel.CheckAndBank)backList.get(i)).getCheck().getDate();
                    miladiTime.setTimeInMillis(timeInMill);
                    month = miladiTime.getPersianMonth();
                    day = miladiTime.getPersianDay();
                    if (miladiTime.getPersianYear()==currentYear)
                        if (month==calendar.getPersianMonth()) {
                            if (index == day) {
                                amount = ((CheckModel.CheckAndBank) backList.get(i)).getCheck().getAmount();
                                allBackInDay += amount;
                            }
                        }
                }
                yvalsBack.add(new Entry(allBackInDay,index));
                if (allBackInDay>topBack){
                    topBack=allBackInDay;
                }
            }

            backSet = new LineDataSet(yvalsBack, "DataSet 4");
            backSet.A0(YAxis.AxisDependency.LEFT);
            backSet.B0(Helper.getColor(getApplicationContext(),R.color.back));
            backSet.K0(Helper.getColor(getApplicationContext(),R.color.back));
            backSet.M0(true);
            backSet.I0(2f);
            backSet.L0(0.9f);
            backSet.D0(12f);
            backSet.L0(3.6f);
            backSet.M0(false);
            backSet.H0(Helper.getColor(getApplicationContext(),R.color.back));
            backSet.G0(Color.rgb(244, 117, 117));

        }

        // maximum ends as the largest daily total across the categories built in this load, or
        // zero if none were built or all were empty.
        if (topPay>maximum){
            maximum=topPay;
        }
        if (topGet>maximum){
            maximum=topGet;
        }
        if (topBack>maximum){
            maximum=topBack;
        }
        if (topPass>maximum){
            maximum=topPass;
        }

        /**
         * refresh on ui thread */

        runOnUiThread(() -> {
            // Built on the UI thread because the chart is changed here. After the first load, sets
            // are added in the order returned, receipts, passed, payments, and only for checked
            // boxes.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            if (isFirstLoad) {
                dataSets.add(paySet);
                dataSets.add(getSet);
                isFirstLoad=false;
            }else {
                if (backCheckBox.isChecked())
                    dataSets.add(backSet);
                if (getCheckBox.isChecked())
                    dataSets.add(getSet);
                if (passCheckBox.isChecked())
                    dataSets.add(passSet);
                if (payCheckBox.isChecked())
                    dataSets.add(paySet);
            }
            // create a data object with the data sets
            LineData data = new LineData(xVal, dataSets);
            data.x(Typeface.createFromAsset(getAssets(), "iranSans_UltraLight.ttf"));
            data.v(true);

            // set data
            chart.setData(data);
            chart.v();
            chart.f(200);


            // Closes the dialog opened by loadDataInBackground once the new data is on the chart.
            progressDialog.dismiss();
        });
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * Opens the picker at the currently charted date; the chosen date replaces calendar through
     * onDateSet.
     */
    public void onClickDate(View view) {
        DatePickerDialog dialog =
                DatePickerDialog.newInstance(this::onDateSet,
                        calendar.getPersianYear(),
                        calendar.getPersianMonth(),
                        calendar.getPersianDay());

        dialog.show(getFragmentManager(), "");
    }

    /**
     * Only the year and month affect the next load, because the range always spans the whole
     * month; the day is kept in calendar for the next picker.
     */
    private void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.setPersianDate(year, monthOfYear, dayOfMonth);
        dateText.setText(calendar.getPersianMonthName() + "  " + calendar.getPersianYear());
        loadDataInBackground();
    }

    /**
     * Confirm path: closes the popup and reloads, so the checkbox choices take effect.
     */
    private void dismissAndRefresh(PopupWindow popupWindow, View view) {
        popupWindow.dismiss();
        loadDataInBackground();
    }

    /**
     * Cancel path closes without reloading, but any checkbox changes stay in popupView and take
     * effect on the next load.
     */
    private static void dismissPopup(PopupWindow popup, View view) {
        popup.dismiss();
    }
    public void onClickFilter(View view) {

        // Each call wraps the shared popupView in a new full-screen window and reattaches the
        // button listeners.
        final PopupWindow popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);

        FrameLayout mainMenu = popupView.findViewById(R.id.mainmenu);
        Button yesBtn = popupView.findViewById(R.id.btn_yes);
        Button noBtn = popupView.findViewById(R.id.btn_no);
        noBtn.setOnClickListener(view1 -> dismissPopup(popupWindow, view1));
        yesBtn.setOnClickListener(view1 -> dismissAndRefresh(popupWindow, view1));


        popupWindow.showAtLocation(findViewById(R.id.root), Gravity.CENTER, 0, 0);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // An alpha of 150 out of 255 makes the popup background partly transparent over the chart.
        mainMenu.getBackground().setAlpha(150);
    }
}
