/*
 * Builds the settings screen from a view binding and wires each row to a dialog, an activity or a
 * system settings screen. Rows for date type, reminder and money unit show summaries that
 * refreshSummaries reads from TinyDB preferences. The dialogs that change those values call back
 * into it so the summaries follow. onCreateView sets prefs before refreshSummaries needs it, then
 * runs the activation check, binds the listeners and draws the battery and alarm status rows. The
 * b1 override redraws those two rows.
 */
package salami.shahab.checkman.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import binding.SettingsBinding;

import logging.Logger;

import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityBackup;
import salami.shahab.checkman.activities.ActivityBuy;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.fragments.dialog.DialogFragmentDateType;
import salami.shahab.checkman.fragments.dialog.DialogFragmentMoney;
import salami.shahab.checkman.fragments.dialog.DialogFragmentReminderAddCheck;
import salami.shahab.checkman.fragments.dialog.DialogFragmentSecurity;
import salami.shahab.checkman.fragments.dialog.DialogFragmentSound;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class FragmentSettings extends MyFragment {
    /**
     * Preference store read by refreshSummaries; it is assigned in onCreateView before any summary
     * is drawn.
     */
    private TinyDB prefs;
    private AATextView titleView;
    private SettingsBinding binding;

    private void openAlarmSettings(View v) {
        Helper.openExactAlarmSettings(H1());
    }

    private void onCalendarChanged() {
        refreshSummaries();
    }

    private void showCalendarDialog(View view) {

        DialogFragmentDateType dialogFragmentStarter = new DialogFragmentDateType();
        // When a date format is selected, the summaries are redrawn so the row shows today's date
        // in that format.
        dialogFragmentStarter.setOnSelectListener(this::onCalendarChanged);
        dialogFragmentStarter.s2(u(), "calendar");
    }

    private void showSoundDialog(View view) {
        DialogFragmentSound showCitiesDialog = new DialogFragmentSound();
        showCitiesDialog.s2(u(), "dialog");

    }

    private void onReminderChanged() {
        refreshSummaries();
    }

    private void showReminderDialog(View view) {
        DialogFragmentReminderAddCheck dialogFragmentReminderAddCheck = new DialogFragmentReminderAddCheck();
        dialogFragmentReminderAddCheck.setSelectListener(this::onReminderChanged);
        dialogFragmentReminderAddCheck.s2(u(), "addRemider");
    }

    private void onMoneyChanged() {
        refreshSummaries();
    }

    private void showMoneyDialog(View view) {
        DialogFragmentMoney dialogFragmentMoney = new DialogFragmentMoney();
        dialogFragmentMoney.setOnSelectListener(this::onMoneyChanged);
        dialogFragmentMoney.s2(u(), "selectUnitMoney");
    }

    private void openBanks(View view) {
        // The same header view is passed to the banks fragment, so it can set its own title there.
        ActivityMain.showFragment(new FragmentBanks()
                        .setTitleView(titleView),
                "banks");
    }

    private void bindClickListeners() {
        binding.securityLayout.setOnClickListener(this::showSecurityDialog);
        binding.backupLayout.setOnClickListener(this::openBackup);
        binding.calendarLayout.setOnClickListener(this::showCalendarDialog);
        binding.soundLayout.setOnClickListener(this::showSoundDialog);
        binding.reminderLayout.setOnClickListener(this::showReminderDialog);
        binding.moneyLayout.setOnClickListener(this::showMoneyDialog);
        binding.banksLayout.setOnClickListener(this::openBanks);
        binding.alarmLayout.setOnClickListener(this::openAlarmSettings);
    }

    private void refreshSummaries() {
        PersianCalendar c = new PersianCalendar();
        // KEY_DATE_TYPE picks how today's date is shown: 0 long form, 1 day, month name and year,
        // 2 short numeric, and 3 short numeric with slashes turned into hyphens. Any other value
        // leaves the text as it was.
        switch (prefs.getInt("KEY_DATE_TYPE", 0)) {
            case 0:
                binding.txtDateType.setText(c.getPersianLongDate());
                // An analytics event is logged on every refresh, not only when the value changes.
                EventHelper.logEvent("Calendar", "Model", "Kamel");
                break;
            case 2:
                binding.txtDateType.setText(c.getPersianShortDate());
                EventHelper.logEvent("Calendar", "Model", "Adad");
                break;
            case 3:
                binding.txtDateType.setText(c.getPersianShortDate().replaceAll("/", "-"));
                EventHelper.logEvent("Calendar", "Model", "Adad_1");
                break;
            case 1:
                binding.txtDateType.setText(String.format("%d %s %d", c.getPersianDay(), c.getPersianMonthName(), c.getPersianYear()));
                EventHelper.logEvent("Calendar", "Model", "Mah");
                break;
            default:
                break;
        }

        binding.txtMoneyUnit.setText(String.valueOf(Helper.getMoneyUnitWithNone(I1())));
        // Reminder values 0 to 3 map to off, daily, weekly and monthly. There is no default
        // branch, so any other stored value leaves the previous text.
        switch (prefs.getInt("KEY_ADD_REMINDER", 0)) {
            case 0:
                binding.txtReminder.setText(Helper.getString2(I1(), R.string.off));
                EventHelper.logEvent("Remind Add check", "Add Check", "off");

                break;
            case 1:
                binding.txtReminder.setText(Helper.getString2(I1(), R.string.daily));
                EventHelper.logEvent("Remind Add check", "Add Check", "daily");
                break;
            case 2:
                binding.txtReminder.setText(Helper.getString2(I1(), R.string.weekly));
                EventHelper.logEvent("Remind Add check", "Add Check", "weekly");
                break;
            case 3:
                binding.txtReminder.setText(Helper.getString2(I1(), R.string.monthly));
                EventHelper.logEvent("Remind Add check", "Add Check", "monthly");
                break;

        }
    }

    private void refreshAlarmPermission() {
        // Status is shown only on API 31 (S) and above; on older versions the alarm row is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Logger.log("can set alarm=" + Helper.canScheduleExactAlarms(I1()));

            if (Helper.canScheduleExactAlarms(I1())) {
                binding.txtAlarmStatus.setText(R.string.reminder_grant);
                binding.txtAlarmStatus.setTextColor(Helper.getColor(I1(), R.color.md_green_500));
                binding.imgAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp);

            } else {
                binding.txtAlarmStatus.setText(R.string.reminder_deactive);
                binding.txtAlarmStatus.setTextColor(Helper.getColor(I1(), R.color.md_red_500));
                binding.imgAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp);
                // The second call replaces the first, so a missing permission shows the alarm-off
                // icon.
                binding.imgAlarm.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            }
        } else {
            binding.alarmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When Helper.canPurchase reports false for the package manager and
     * Helper.checkDatabaseSignature returns true, the database file is deleted and an event is
     * logged. An alert then offers to open ActivityBuy; its other two buttons do nothing.
     */
    private void checkActivation() {
        PackageManager inf = H1().getPackageManager();
        if (!Helper.canPurchase(inf)) {
            if (Helper.checkDatabaseSignature()) {
                Helper.deleteDatabaseFile();
                EventHelper.logEvent("Cracked", "activation", "deActive");
                DialogFragmentAlert alert = new DialogFragmentAlert();
                alert.setTitle(Helper.getString2(I1(), R.string.title_expired));
                alert.setMessage(Helper.getString2(I1(), R.string.expired_desc));
                alert.setPositiveText(Helper.getString2(I1(), R.string.buy_pro_version));
                alert.setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onNegativeClick(View view) {

                    }

                    @Override
                    public void onPositiveClick(View view) {
                        startActivity(new Intent(o(), ActivityBuy.class));
                    }

                    @Override
                    public void onNeverClick(View view) {
                    }
                });
                alert.s2(u(), "alert");
            }
        }
    }

    private void refreshBatteryOptimization() {
        // The battery row is shown only on API 23 (M) and above, since the battery optimization
        // calls need that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) I1().getSystemService(Context.POWER_SERVICE);
            // The package name is written out here rather than read from the context.
            if (!pm.isIgnoringBatteryOptimizations("salami.shahab.checkman")) {
                binding.txtBatteryStatus.setText(R.string.batrry_optim_disabe);
                binding.txtBatteryStatus.setTextColor(Helper.getColor(I1(), R.color.md_red_500));
                // The click handler is swapped on every refresh. While the app is not exempt, a
                // tap asks for the exemption; once it is exempt, a tap opens the system list of
                // optimization settings.
                binding.batteryLayout.setOnClickListener(this::requestBatteryOptimization);
            } else {
                binding.txtBatteryStatus.setText(R.string.batrry_optim_enable);
                binding.txtBatteryStatus.setTextColor(Helper.getColor(I1(), R.color.md_green_500));
                binding.batteryLayout.setOnClickListener(this::openBatterySettings);
            }
        } else {
            binding.batteryLayout.setVisibility(View.GONE);
        }
    }

    private void requestBatteryOptimization(View view) {
        binding.batteryLayout.setVisibility(View.VISIBLE);
        Helper.requestBatteryOptimizationExemption(H1());
    }

    private void openBatterySettings(View view) {
        binding.batteryLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // The flag makes the settings screen start as a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showSecurityDialog(View view) {
        DialogFragmentSecurity showCitiesDialog = new DialogFragmentSecurity();
        showCitiesDialog.s2(u(), "seq");
    }

    private void openBackup(View view) {
        Intent intent = new Intent(o(), ActivityBackup.class);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = SettingsBinding.inflate(inflater, container, false);

        logScreenView("Settings");
        prefs = new TinyDB(I1());
        // setTitleView has to be called before the view is created for the title to be set;
        // otherwise it stays null and nothing happens.
        if (titleView != null) {
            titleView.setText(R.string.action_settings);
        }
        refreshSummaries();
        checkActivation();
        bindClickListeners();
        refreshBatteryOptimization();
        refreshAlarmPermission();
        return binding.getRoot();
    }

    /**
     * Returns this so the fragment can be created, given its header and passed on in a single
     * expression.
     */
    public FragmentSettings setTitleView(AATextView titleView) {
        this.titleView = titleView;
        return this;
    }

    @Override
    public void b1() {
        super.b1();
        // The battery and alarm rows are redrawn each time b1 runs, so a permission changed in
        // system settings shows without rebuilding the view.
        refreshBatteryOptimization();
        refreshAlarmPermission();
    }


}
