/*
 * Runs the settings screen: it inflates the view binding, fills the labels from the preference
 * store and shows the alarm, battery and login status. Each row's click listener opens a dialog,
 * activity or system screen. The date, reminder and money dialogs call showSpText through their
 * select listener, so those labels refresh once a choice is made. The status checks run in
 * onCreateView and again in onResume, so changes made in system settings appear when the user
 * returns. setTitleTextView must be called before the view is created for the toolbar title to be
 * set and for the title view to reach the bank screen.
 */
package salami.shahab.checkman.ui.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.alarm.AlarmScheduler
import logging.Logger
import calendar.PersianDate
import app.navigation.AppScreen
import app.ui.binding.SettingBinding
import app.ui.component.FragmentComposeBottomSheet
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.ViewInsets
import bank.dialog.BankFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.activities.ActivityBackup
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentDateType
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentMoney
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentReminderAddCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSecurity
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSound
import salami.shahab.checkman.ui.main.ActivityMain
import ui.account.profile.AccountFragment

@AndroidEntryPoint
class FragmentSettings : Hilt_FragmentSettings() {

    /**
     * Backing field for binding: set in onCreateView and cleared in onDestroyView, so any binding
     * access outside that window throws.
     */
    private var _binding: SettingBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding: SettingBinding
        get() = _binding!!

    /**
     * Created in onCreateView; showSpText dereferences it with !!, so it must only run after view
     * creation.
     */
    private var tinyDB: PreferenceStore? = null
    private var txtTitle: AppCompatTextView? = null

    private val viewmodel: FragmentSettingViewmodel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = SettingBinding.inflate(inflater, container, false)
        setScreenName("Settings")

        tinyDB = PreferenceStore(requireContext())
        // Without an earlier setTitleTextView call this is null and the title is left as it was.
        if (txtTitle != null) txtTitle!!.setText(R.string.action_settings)

        showSpText()
        setOnClickListeners()
        initBatteryOptimizing()
        checkCanScheduleExactAlarms()
        updateAccountOption()
        ViewInsets.applyClippedPaddingBottomAndSides(binding.scrollView)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding the destroyed view hierarchy while it
        // sits on the back stack.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Repeated here because the user may grant or revoke these permissions in system screens
        // opened from this fragment and then come back.
        initBatteryOptimizing()
        checkCanScheduleExactAlarms()
        updateAccountOption()
    }

    private fun checkCanScheduleExactAlarms() {
        // The exact-alarm permission check applies from API 31; on older versions the row is
        // hidden.
        if (Build.VERSION.SDK_INT >= 31) {
            Logger.log("can set alarm=" + AlarmScheduler.canScheduleExactAlarms(requireContext()))
            if (AlarmScheduler.canScheduleExactAlarms(requireContext())) {
                binding.txtCanAlarm.setText(R.string.reminder_grant)
                binding.txtCanAlarm.setTextColor(UiUtils.getColor(requireContext(), R.color.md_green_500))
                binding.imgCanSetAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp)
            } else {
                binding.txtCanAlarm.setText(R.string.reminder_deactive)
                binding.txtCanAlarm.setTextColor(UiUtils.getColor(requireContext(), R.color.md_red_500))
                binding.imgCanSetAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp)
                binding.imgCanSetAlarm.setImageResource(R.drawable.ic_alarm_off_black_24dp)
            }
        } else {
            binding.viewCanSchedule.visibility = View.GONE
        }
    }

    private fun initBatteryOptimizing() {
        // Battery-optimization exemption exists from API 23; below that the row is hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            val pm = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
            // The listener is replaced on every call. An exempt app gets a link to the system list
            // of optimization settings; otherwise the click asks AlarmScheduler to request the
            // exemption.
            if (pm.isIgnoringBatteryOptimizations(requireContext().packageName)) {
                binding.txtAlarm.setText(R.string.batrry_optim_enable)
                binding.txtAlarm.setTextColor(UiUtils.getColor(requireContext(), R.color.md_green_500))
                binding.viewAlarm.setOnClickListener {
                    binding.viewAlarm.visibility = View.VISIBLE
                    val i = Intent().apply {
                        setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(i)
                }
            } else {
                binding.txtAlarm.setText(R.string.batrry_optim_disabe)
                binding.txtAlarm.setTextColor(UiUtils.getColor(requireContext(), R.color.md_red_500))
                binding.viewAlarm.setOnClickListener {
                    binding.viewAlarm.visibility = View.VISIBLE
                    AlarmScheduler.requestBatteryExemption(requireActivity())
                }
            }
        } else {
            binding.viewAlarm.visibility = View.GONE
        }
    }

    private fun openAccountFragment() {
        val f = AccountFragment()
        f.show(parentFragmentManager, "show_account")
    }

    private fun setOnClickListeners() {
        binding.viewSecurity.setOnClickListener {
            DialogFragmentSecurity().show(
                childFragmentManager, "seq"
            )
        }
        binding.viewBackUp.setOnClickListener {
            startActivity(Intent(activity, ActivityBackup::class.java))
        }
        binding.viewCalendar.setOnClickListener {
            val dateTypeDialog = DialogFragmentDateType()
            // Refreshes the calendar label after the user picks a format.
            dateTypeDialog.setSelectListener { showSpText() }
            dateTypeDialog.show(childFragmentManager, "calendar")
        }
        binding.viewSound.setOnClickListener {
            DialogFragmentSound().show(childFragmentManager, "dialog")
        }
        binding.addReminder.setOnClickListener {
            val dialogFragment = DialogFragmentReminderAddCheck()
            dialogFragment.setSelectListener { showSpText() }
            dialogFragment.show(childFragmentManager, "addRemider")
        }
        binding.unitMoney.setOnClickListener {
            val dialogFragment = DialogFragmentMoney()
            dialogFragment.setSelectListener { showSpText() }
            dialogFragment.show(childFragmentManager, "selectUnitMoney")
        }
        binding.viewBanks.setOnClickListener {
            // Passes the same title view, which is null if setTitleTextView was never called.
            ActivityMain.openFragment(BankFragment().setTitleView(txtTitle), "banks")
        }
        binding.viewCanSchedule.setOnClickListener {
            AlarmScheduler.requestExactAlarmPermission(requireActivity())
        }
        binding.viewAccount.setOnClickListener { openAccountFragment() }
        binding.viewTransactionHistory.setOnClickListener {
            FragmentComposeBottomSheet(
                AppScreen.TransactionHistoryScreen.name
            ).show(childFragmentManager, "transaction")
        }
    }

    private fun showSpText() {
        val persianDate = PersianDate()

        // The key defaults to 0 when absent, giving the long date. Value 3 shows the short date
        // with every slash replaced by a hyphen, 2 shows it unchanged, and 1 builds day, month
        // name and year. Any other value leaves the label as it was.
        when (tinyDB!!.getInt("KEY_DATE_TYPE", 0)) {
            3 -> binding.txtShowCalendar.text = persianDate.persianShortDate.replace(Regex("/"), "-")
            2 -> binding.txtShowCalendar.text = persianDate.persianShortDate
            // Example format: for day 5 and year 1402 the result is "5 <monthName> 1402".
            1 -> binding.txtShowCalendar.text =
                String.format("%d %s %d", persianDate.day, persianDate.monthName, persianDate.year)
            0 -> binding.txtShowCalendar.text = persianDate.longDate
            else -> {}
        }

        binding.txtUnit.text = UiUtils.getMoneyUnitLabel(requireContext())

        // Reminder interval: 0 or a missing key shows off, 1 daily, 2 weekly, 3 monthly; other
        // values leave the label untouched.
        when (tinyDB!!.getInt("KEY_ADD_REMINDER", 0)) {
            3 -> binding.txtReminder.text = UiUtils.getString(requireContext(), R.string.monthly)
            2 -> binding.txtReminder.text = UiUtils.getString(requireContext(), R.string.weekly)
            1 -> binding.txtReminder.text = UiUtils.getString(requireContext(), R.string.daily)
            0 -> binding.txtReminder.text = UiUtils.getString(requireContext(), R.string.off)
            else -> {}
        }
    }

    private fun updateAccountOption() {
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed and
        // cannot touch a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes just the current login value; null and false both show the sign-in
            // text.
            if (viewmodel.isLogin().first() == true) {
                binding.txtAccount.setText(R.string.account_management)
            } else {
                binding.txtAccount.setText(R.string.sign_and_login)
            }
        }
    }

    /**
     * Returns this so the call can be chained when the fragment is created; it must come before
     * onCreateView for the title to be applied.
     */
    fun setTitleTextView(txtTitle: AppCompatTextView): FragmentSettings {
        this.txtTitle = txtTitle
        return this
    }
}
