/*
 * Shows alarm data on a line chart with a date label and a filter popup. onCreate inflates the
 * filter view once, presets two of its checkboxes, and starts ChartLoadTask on a background thread
 * with a fresh AlarmRepository. initChart styles the chart and then calls showProgress, which
 * shows a modal progress dialog and starts ChartDataTask on another thread. The entry lists,
 * checkboxes, progress dialog and flags are package-visible fields, which lets the task and
 * listener classes in this package share state with the activity.
 */
package salami.shahab.checkman;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;

import salami.shahab.checkman.data.AlarmInfo;
import salami.shahab.checkman.data.AlarmRepository;
import salami.shahab.checkman.helper.AppUtils;

public class ActivityShowChart extends BaseActivity {
    LineChart lineChart;
    TextView dateText;
    com.mohamadamin.persianmaterialdatetimepicker.a.b pDate;
    /**
     * These lists are never assigned in this class, so they stay null until code outside the shown
     * methods sets them.
     */
    ArrayList<AlarmInfo> chartEntries;
    ArrayList<AlarmInfo> payEntries;
    ArrayList<AlarmInfo> getEntries;
    ArrayList<AlarmInfo> backEntries;
    View popView;
    AppCompatCheckBox payCheck;
    AppCompatCheckBox passCheck;
    AppCompatCheckBox backCheck;
    AppCompatCheckBox getCheck;
    String filDate;
    ProgressDialog progress;
    /**
     * Starts as true and is not read or changed by any method shown here.
     */
    boolean isDraw = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activtiy_show_chart);
        dateText = (TextView) findViewById(R.id.txt_date);
        pDate = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        dateText.setText(pDate.d()+"  "+pDate.b());

        ImageView backArrow = (ImageView) findViewById(R.id.img_back_arrow);
        // Inflated once with no parent and kept in popView, so each onClickFilter wraps the same
        // view and the checkbox states carry over from one opening of the popup to the next.
        popView = LayoutInflater.from(this).inflate(R.layout.popup_select_filter, null);
        getCheck = (AppCompatCheckBox) popView.findViewById(R.id.shw_get);
        payCheck = (AppCompatCheckBox) popView.findViewById(R.id.shw_pay);
        // Only the get and pay boxes are checked here; back and pass keep whatever state the
        // layout gives them.
        getCheck.setChecked(true);
        payCheck.setChecked(true);
        backCheck = (AppCompatCheckBox) popView.findViewById(R.id.shw_back);
        passCheck = (AppCompatCheckBox) popView.findViewById(R.id.shw_pass);
        backArrow.setOnClickListener(new ChartBackListener(this));
        AlarmRepository mm = new AlarmRepository();
        ChartLoadTask cltask = new ChartLoadTask(this,mm);
        // Loading runs off the UI thread so the screen can draw first; Android requires any result
        // that changes views to be applied back on the UI thread.
        Thread mythread = new Thread(cltask);
        mythread.start();


    }


    /**
     * Sets the chart's look and touch behaviour, then calls showProgress last, so the data task
     * starts only after the chart view and its value listener exist.
     */
    final void initChart(){
        lineChart = (LineChart) findViewById(R.id.chartLine);
        lineChart.setDescription("");
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");
        lineChart.setTouchEnabled(true);
        // MPAndroidChart takes a coefficient from 0 to 1 here, and a higher value makes a fling
        // slow down more gradually, so 0.9 gives a long glide.
        lineChart.setDragDecelerationFrictionCoef(0.9f);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setPinchZoom(true);
        com.github.mikephil.charting.c.c legend = lineChart.getLegend();
        legend.c(false);
        legend.a(com.github.mikephil.charting.c.c.b.CIRCLE);
        // Typeface.createFromAsset throws if the named font file is missing from assets, so the
        // font names used here must match the asset files exactly.
        legend.a(Typeface.createFromAsset(this.getAssets(), "IRAN Sans Light.ttf"));
        legend.b(11f);
        legend.c(Color.WHITE);
        legend.a(com.github.mikephil.charting.c.c.c_2.BELOW_CHART_LEFT);

        com.github.mikephil.charting.c.f xAxis = lineChart.getXAxis();
        xAxis.a(Typeface.createFromAsset(this.getAssets(), "IRAN Sans Ultra Light.ttf"));
        xAxis.b(18f);
        xAxis.c(Color.GRAY);
        xAxis.a(true);
        xAxis.b(true);
        xAxis.d(0);

        xAxis.a(1f);
        xAxis.a(AppUtils.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));

        com.github.mikephil.charting.c.g leftAxis = lineChart.getAxisLeft();
        leftAxis.c(true);
        leftAxis.a(Typeface.createFromAsset(getAssets(),"IRAN Sans Ultra Light.ttf"));

        leftAxis.b(16f);
        leftAxis.a(0f);
        leftAxis.a(AppUtils.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));
        leftAxis.b(AppUtils.getColor(getApplicationContext(),R.color.mdtp_calendar_selected_date_text));
        leftAxis.d(AppUtils.getColor(getApplicationContext(),R.color.mdtp_date_picker_text_disabled_dark_theme));
        com.github.mikephil.charting.c.g rightAxis = lineChart.getAxisRight();
        rightAxis.c(false);
        rightAxis.a(0f);
        rightAxis.a(true);
        rightAxis.e(false);
        rightAxis.d(false);

        showProgress();
        lineChart.setOnChartValueSelectedListener(new ChartValueListener(this));


    }
    final void showProgress(){
        progress = new ProgressDialog(this);
        progress.requestWindowFeature(Window.FEATURE_PROGRESS);
        // The dialog is indeterminate and is kept in the progress field, so code that holds this
        // activity can dismiss it when the data task finishes.
        progress = ProgressDialog.show(this, null, getResources().getString(R.string.are_in_progresing), true);
        Thread showChartThread = new Thread(new ChartDataTask(this));
        showChartThread.start();
    }

    public void onClickDate(View v){
        // The picker opens on values taken from pDate, and DatePickedListener receives whatever
        // date the user chooses.
        com.mohamadamin.persianmaterialdatetimepicker.date.b dpd = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(
                new DatePickedListener(this), pDate.b(), pDate.c(),
                pDate.e()
        );
        dpd.show(getFragmentManager(), "");
    }
    public void onClickFilter(View v){
        // A new full-screen PopupWindow is built around the shared popView on each click, and both
        // button listeners receive pw so they can dismiss it.
        final PopupWindow pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setAnimationStyle(android.R.style.Animation_Translucent);
        FrameLayout mainMenuView = (FrameLayout) popView.findViewById(R.id.mainmenu);
        Button ok = (Button) popView.findViewById(R.id.btn_yes);
        Button cancel = (Button) popView.findViewById(R.id.btn_no);
        cancel.setOnClickListener(new FilterCancelListener(this,pw));
        ok.setOnClickListener(new FilterApplyListener(this,pw));
        pw.showAtLocation(findViewById(R.id.root), Gravity.CENTER, 0, 0);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // An alpha of 150 out of 255 leaves the popup background about 59% opaque, so the chart
        // stays faintly visible behind the filter.
        mainMenuView.getBackground().setAlpha(150);

    }
}
