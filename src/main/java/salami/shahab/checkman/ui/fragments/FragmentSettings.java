/*
 * Builds the settings screen: onCreateView inflates the binding, loads preferences, fills the
 * summaries for date format, money unit and reminder, may show an activation alert, wires each row
 * to a dialog or screen, and sets up the battery and alarm rows. Dialogs that change a setting
 * call back into refreshSummaries, so their summary text updates while the screen stays open.
 * onResume repeats only the battery and alarm checks, because those rows send the user to system
 * screens that can change the state. The binding and preferences fields are shared by every helper
 * and hold values only after onCreateView has set them.
 */
package salami.shahab.checkman.ui.fragments;

import date.DateValue;

import logging.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.ui.activities.ActivityBackup;
import salami.shahab.checkman.ui.activities.ActivityBuy;
import salami.shahab.checkman.ui.activities.ActivityMain;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentDateType;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentMoney;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentReminderAddCheck;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSecurity;
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSound;

import databinding.FragmentSettingsBinding;

import power.BatteryOptimizer;

import utils.Analytics;
import utils.AppPreferences;
import utils.AppUtils;

public class FragmentSettings extends Hilt_FragmentSettings {
  private AppPreferences preferences;
  /**
   * Optional label set through setBanksLabel; when present it gets the banks title in onCreateView
   * and is handed on to FragmentBanks when the banks row is opened.
   */
  private AATextView banksLabel;
  private FragmentSettingsBinding binding;

/**
 * On Android 12 (S) and later the row shows whether exact alarms can be scheduled, with the accent
 * color when they can and the primary color when they can't. On earlier versions the whole alarm
 * row is hidden.
 */
private void updateAlarmStatus() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    AppLogger.i("can set alarm=" + AppUtils.canScheduleExactAlarms(requireContext()));

      if (AppUtils.canScheduleExactAlarms(requireContext())) {

        binding.alarmStatusText.setText(R.string.batteryOptimizationExempted);
        binding.alarmStatusText.setTextColor(AppUtils.getColor(requireContext(), R.color.accent));
        binding.alarmIcon.setImageResource(R.drawable.done_5);
      } else {
        binding.alarmStatusText.setText(R.string.batteryOptimizationNotExempted);
        binding.alarmStatusText.setTextColor(AppUtils.getColor(requireContext(), R.color.colorPrimary));
        binding.alarmIcon.setImageResource(R.drawable.done_5);
        binding.alarmIcon.setImageResource(R.drawable.add_alarm);
      }

  } else {
    binding.alarmRow.setVisibility(View.GONE);
  }
}

  /**
   * The alert appears only when the package check fails and AppUtils.isActivated() returns true.
   * In every other case the method returns before the analytics event is logged. Only the positive
   * button acts, by opening ActivityBuy.
   */
  private void showActivationAlert() {
    if (AppUtils.isPackageVerified(requireActivity().getPackageManager())) return;
    if (!AppUtils.isActivated()) return;

    Analytics.logEvent("Cracked", "activation", "deActive");
    DialogFragmentAlert df2 = new DialogFragmentAlert();
    df2.setTitle(AppUtils.getString(requireContext(), R.string.activationAlertTitle));
    df2.setText(AppUtils.getString(requireContext(), R.string.alertButtonACTIVE));
    df2.setButtonText(AppUtils.getString(requireContext(), R.string.buyTitle));
      df2.setClickListener(new DialogFragmentAlert.ClickListener() {
        @Override
        public void onNegativeClick(View view) {

        }

        @Override
        public void onPositiveClick(View view) {
          startActivity(new Intent(getActivity(), ActivityBuy.class));

        }

        @Override
        public void onNeutralClick(View view) {

        }
      });

    // Shown under the tag "alert"; the other dialogs in this class also use fixed tags.
    df2.show(E(), "alert");
  }

// بروزرسانی وضعیت بهینه‌سازی باتری
private void updateBatteryOptimization() {
  // بررسی وضعیت بهینه‌سازی باتری برای اندرویدهای 6 به بالا
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      PowerManager pm = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);

      // The row's listener is replaced on every call. When the app is not exempt, a tap asks for
      // an exemption; when it is exempt, a tap opens the system list. Because onResume calls this
      // again, the action follows the current state.
      if (!pm.isIgnoringBatteryOptimizations("com.example.checkman")) {
        binding.batteryStatusText.setText(R.string.batteryOptimizationNotExemptedMessage);
        binding.batteryStatusText.setTextColor(AppUtils.getColor(requireContext(), R.color.colorPrimary));
          binding.batteryRow.setOnClickListener(this::requestBatteryExemption);

      } else {
        binding.batteryStatusText.setText(R.string.batteryOptimizationExemptedMessage);
        binding.batteryStatusText.setTextColor(AppUtils.getColor(requireContext(), R.color.accent));
          binding.batteryRow.setOnClickListener(this::openBatteryOptimizationSettings);
      }
  } else {
    binding.batteryRow.setVisibility(View.GONE); // مخفی کردن گزینه در صورتی که داخل else باشد
  }
}

// درخواست تأیید معاف شدن از بهینه‌سازی باتری
private void requestBatteryExemption(View view) {
    binding.batteryRow.setVisibility(View.VISIBLE);
  BatteryOptimizer.requestExemption(requireActivity());
}

// باز کردن تنظیمات بهینه‌سازی باتری
private void openBatteryOptimizationSettings(View view) {
    binding.batteryRow.setVisibility(View.VISIBLE);
  Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
  // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in its own task.
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  startActivity(intent);
}

  private void showSecurityDialog(View view) {
              DialogFragmentSecurity df2 = new DialogFragmentSecurity();
              df2.show(E(), "seq");
          }

  private void openBackup(View view) {
    startActivity(new Intent(getActivity(), ActivityBackup.class));
  }

  private void openSystemSettings(View view) {
    AppUtils.openAlarmPermissionSettings(requireActivity());
  }

  /**
   * Each on...Changed callback only reruns refreshSummaries; the dialogs receive it through
   * setOnChangeListener.
   */
  private void onDateTypeChanged() {
     refreshSummaries();

  }
  private void showDateTypeDialog(View view) {

        DialogFragmentDateType df2 = new DialogFragmentDateType();
        df2.setOnChangeListener(() -> onDateTypeChanged());
        df2.show(E(), "calendar");
  }


  private void showSoundDialog(View view) {
    new DialogFragmentSound().show(E(), "dialog");
  }

  private void onReminderChanged() {
     refreshSummaries();
  }

  private void showReminderDialog(View view) {
    DialogFragmentReminderAddCheck df2 = new DialogFragmentReminderAddCheck();
    df2.setOnChangeListener(() -> onReminderChanged());
    df2.show(E(), "addRemider");
  }

  private void onMoneyUnitChanged() {
     refreshSummaries();
  }

  private void showMoneyDialog(View view) {
    DialogFragmentMoney df2 = new DialogFragmentMoney();
    df2.setOnChangeListener(() -> onMoneyUnitChanged());
    df2.show(E(), "selectUnitMoney");
  }

  private void openBanks(View view) {

    FragmentBanks bankAccountsFragment = new FragmentBanks();

    // The result of setTitleView, which is given banksLabel even when that is null, goes to
    // ActivityMain.showFragment under the tag "banks".
    ActivityMain.showFragment(bankAccountsFragment.setTitleView(banksLabel), "banks");
  }

  /**
   * Each row gets one fixed handler. The battery row is left out because updateBatteryOptimization
   * sets its listener from the current exemption state.
   */
  private void bindClickListeners() {

    binding.securityRow.setOnClickListener(this::showSecurityDialog);
    binding.backupRow.setOnClickListener(this::openBackup);
    binding.dateTypeRow.setOnClickListener(this::showDateTypeDialog);
    binding.soundRow.setOnClickListener(this::showSoundDialog);
    binding.reminderRow.setOnClickListener(this::showReminderDialog);
    binding.moneyRow.setOnClickListener(this::showMoneyDialog);
    binding.banksRow.setOnClickListener(this::openBanks);
    binding.alarmRow.setOnClickListener(this::openSystemSettings);

  }

  /**
   * A missing key counts as 0. Date types: 0 gives the full date string, 1 gives day, month name
   * and year, 2 gives the numeric date, and 3 gives the numeric date with slashes replaced.
   * Reminder values 0 to 3 each pick one title string. For any other stored value the summary
   * keeps its previous text.
   */
  private void refreshSummaries() {
    DateValue value = new DateValue();
    switch (preferences.getInt("KEY_DATE_TYPE", 0)) {
      case 0:
        binding.dateSummary.setText(value.getDateString());
        break;

      case 2:
        binding.dateSummary.setText(value.getNumericDate());
        break;

        case 3:
          // replaceAll takes a regex, but "/" has no special meaning in one, so every slash
          // becomes a dash.
          binding.dateSummary.setText(value.getNumericDate().replaceAll("/", "-"));
          break;

        case 1:
        binding.dateSummary.setText(String.format("%d %s %d", value.getDay(), value.getMonthName(), value.getYear()));
        break;
    }

    binding.moneySummary.setText(AppUtils.getMoneyUnitTitle(requireContext()));

    switch (preferences.getInt("KEY_ADD_REMINDER", 0)) {
      case 0:
        binding.reminderSummary.setText(AppUtils.getString(requireContext(), R.string.m0AddReminderTitle));
        break;

      case 1:
        binding.reminderSummary.setText(AppUtils.getString(requireContext(), R.string.m1AddReminderTitle));
        break;

      case 2:
        binding.reminderSummary.setText(AppUtils.getString(requireContext(), R.string.m2AddReminderTitle));
        break;

      case 3:
        binding.reminderSummary.setText(AppUtils.getString(requireContext(), R.string.m3AddReminderTitle));
        break;
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToParent is false because the fragment manager adds the returned root view itself.
    binding = FragmentSettingsBinding.inflate(inflater, container, false);

      setScreenName("Settings");


    // This must run before refreshSummaries, which reads from preferences.
    preferences = new AppPreferences(requireContext());

    if (banksLabel != null)
      banksLabel.setText(R.string.banksTitle);

    refreshSummaries();
    showActivationAlert();
    bindClickListeners();

    updateBatteryOptimization();
    updateAlarmStatus();
    return binding.getRoot();
  }



  /**
   * Returns this so calls can be chained. Call it before onCreateView so the label gets its title
   * there.
   */
  public FragmentSettings setBanksLabel(AATextView banksLabel) {
    this.banksLabel = banksLabel;
    return this;
  }

  @Override
  public void onResume() {
    super.onResume();
    updateBatteryOptimization();
    updateAlarmStatus();
  }

}
