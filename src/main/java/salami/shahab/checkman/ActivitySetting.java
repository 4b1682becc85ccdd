/*
 * Builds the settings screen with a title bar, a calendar switch and click handlers that open the
 * security and sound dialogs or the backup activity. The switch's initial state and label come
 * from the stored "KEY_CALENDAR" preference, which defaults to true. onCreate has to run
 * initCalendarView before it attaches the switch listener, because that is where calCeSwitch is
 * assigned. onCreate also turns pro off and offers the pro version when the license check fails
 * while pro is active.
 */
package salami.shahab.checkman;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;

import salami.shahab.checkman.dialog.AlertDialogFragment;
import salami.shahab.checkman.dialog.SecurityDialogFragment;
import salami.shahab.checkman.dialog.SoundDialogFragment;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppPreferences;
import salami.shahab.checkman.helper.AppUtils;

public class ActivitySetting extends BaseActivity {

    /**
     * Null until initCalendarView assigns it, so every use after onCreate depends on that call
     * having run first.
     */
    private SwitchCompat calCeSwitch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initTitleBar();
        initCalendarView();
        AppPreferences pr = new AppPreferences(ActivitySetting.this);
        // The listener is attached only after initCalendarView has called setChecked, so restoring
        // the saved state does not trigger CalendarSwitchListener; only later changes do.
        calCeSwitch.setOnCheckedChangeListener(new CalendarSwitchListener(this,pr));

        // Pro features are active but the license check failed: deactivate and offer to buy
        if (!AppUtils.isLicenseValid(getPackageManager()) && AppUtils.isProActive()) {
            // Deactivation and tracking happen before the dialog is shown, so pro stays off even
            // if the user dismisses the dialog without buying.
            AppUtils.deactivatePro();
            AlarmApplication.getInstance().trackEvent("Cracked", "activation", "deActive");
            AlarmApplication.analytics.a("cracked", "deactivated");
            AlertDialogFragment alertDialog = new AlertDialogFragment();
            alertDialog.setTitleText(AppUtils.getString(ActivitySetting.this, R.string.title_expired));
            alertDialog.setDescriptionText(AppUtils.getString(ActivitySetting.this, R.string.expired_desc));
            alertDialog.setButtonText(AppUtils.getString(ActivitySetting.this, R.string.buy_pro_version));
            alertDialog.setOnButtonClickListener(new ExpiredDialogListener(this));
            alertDialog.show(e(), "alert");
        }

    }
    final void initCalendarView(){
        AATextView calText = (AATextView) findViewById(R.id.txt_calendar);
        calCeSwitch = (SwitchCompat) findViewById(R.id.sw_calendar);
        AppPreferences pr = new AppPreferences(ActivitySetting.this);
        com.mohamadamin.persianmaterialdatetimepicker.a.b dd = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        // With no stored value the default true applies, so a first run shows the switch checked
        // together with the dd.g() label.
        if(pr.getBoolean("KEY_CALENDAR",true)){
            calText.setText(dd.g());
            calCeSwitch.setChecked(true);
        }
        else {
            calText.setText(dd.h());
            calCeSwitch.setChecked(false);
        }
    }


    public void onClickDate(View v) {
        // Flips the switch instead of writing the preference, so a tap on the row goes through the
        // same CalendarSwitchListener path as a tap on the switch itself.
        calCeSwitch.setChecked(!calCeSwitch.isChecked());
    }

    public void onClickSecurity(View v) {
        SecurityDialogFragment alfrag = new SecurityDialogFragment();
        alfrag.show(e(), "seq");

    }

    public void onClickBackup(View v) {
        Intent i = new Intent(ActivitySetting.this, ActivityBackup.class);
        startActivity(i);
    }

    public void onClickSound(View v) {
        SoundDialogFragment alfrag = new SoundDialogFragment();
        alfrag.show(e(), "dialog");
    }


    private void initTitleBar() {
        AATextView txtTitleBar = (AATextView) findViewById(R.id.txt_title);
        ImageView backArrow = (ImageView) findViewById(R.id.title_back_arrow);
        txtTitleBar.setText(getString(R.string.action_settings));
        backArrow.setOnClickListener(new BackArrowListener(this));
    }

}
