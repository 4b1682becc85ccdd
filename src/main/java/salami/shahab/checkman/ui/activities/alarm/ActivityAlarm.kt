/*
 * Shows a check's due alarm as a dialog-sized activity that can appear over the lock screen.
 * onCreate reads the check id from the launching intent, asks AlarmViewModel to load it, then
 * collects two flows: uiState redraws the card and uiEvent handles one-shot actions. Buttons open
 * confirmation dialogs whose positive actions pass a status code to viewModel.updateCheckStatus.
 * Most actions, and every error path, also cancel the check's notification through currentCheckId,
 * which must be set from the intent first.
 */
package salami.shahab.checkman.ui.activities.alarm

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.channel.CheckNotifier
import app.ui.binding.AlarmBinding
import navigation.ExitHandler
import app.util2.Analytics
import app.util2.UiUtils
import app.util2.formatAmount
import app.util2.setIconByName
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty

@AndroidEntryPoint
class ActivityAlarm : Hilt_ActivityAlarm() {

    private val viewModel: AlarmViewModel by viewModels()
    private var _binding: AlarmBinding? = null
    /**
     * Non-null view for the window between inflation in onCreate and onDestroy; reading it outside
     * that window throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Stays 0 until processIntentExtras reads an id, and cancelNotification treats 0 as "no
     * notification to cancel", so a check whose id really is 0 never has its notification cleared
     * here.
     */
    private var currentCheckId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the lock-screen and screen-on settings already apply when
        // the window first shows.
        setupWindowForLockScreen()
        setScreenName("Alarm")
        _binding = AlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFinishOnTouchOutside(false)
        // Stretches the window to full width and wraps its height, so the activity shows as a
        // dialog-sized card.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // When the intent is unusable, processIntentExtras has already called finish, so listeners
        // and flow collection are skipped.
        if (!processIntentExtras()) return
        setupClickListeners()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view hierarchy; any later use of binding would throw.
        _binding = null
    }

    private fun setupWindowForLockScreen() {
        // API 27 and up use the activity methods; older releases use the window flags below. Only
        // the older path sets FLAG_KEEP_SCREEN_ON.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager: KeyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // A null callback means the result of the keyguard dismissal request is ignored.
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            // these flags will apply on versions older than android o mr 1
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun setupClickListeners() = with(binding) {
        imgSilent.setOnClickListener { onSilentClicked() }
        imgCancel.setOnClickListener { onCloseClicked() }
        imgCall.setOnClickListener { onCallClicked() }
        txtToExpendRefund.setOnClickListener { onExpendOrRefundClicked() }
        txtToPass.setOnClickListener { openDialogPass() }
        txtToBack.setOnClickListener { openDialogBack() }
    }

    /**
     * Clears the notification but leaves the screen open so the user can still act on the check.
     */
    private fun onSilentClicked() {
        Analytics.reportCustomEvent("alarm", "press_silent", "silent")
        cancelNotification()
    }

    private fun onCloseClicked() {
        Analytics.reportCustomEvent("alarm", "press_close", "close")
        cancelNotification()
        finish()
    }

    private fun onCallClicked() {
        val state = viewModel.uiState.value
        // Taps while loading or after an error do nothing, because the phone number only exists in
        // the Success state.
        if (state is AlarmUiState.Success) {
            val number = state.check.phoneNumber
            if (number.isNullOrEmpty()) {
                UiUtils.showToast(R.string.there_is_not_number, applicationContext)
            } else {
                openDialogToCall(state.check)
                // The notification is cancelled as soon as the confirm dialog opens, before the
                // user decides to dial.
                cancelNotification()
            }
        }
    }

    private fun onExpendOrRefundClicked() {
        val state = viewModel.uiState.value
        if (state is AlarmUiState.Success) {
            // Type 1 is the same value that fillUiData labels as received and colors with
            // R.color.get. It opens the counterparty picker, and every other type opens the refund
            // confirmation.
            if (state.check.type == 1) openDialogExpandCheck()
            else openDialogRefund()
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection pauses when the activity stops and starts again from the start of the
            // flows on every return to STARTED, so renderUiState sees the latest state again after
            // each restart.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { renderUiState(it) } }
                launch { viewModel.uiEvent.collect { handleUiEvent(it) } }
            }
        }
    }

    /**
     * Renders the current UI state to the screen (dims the content while loading, shows data, or closes on error).
     */
    private fun renderUiState(state: AlarmUiState) {
        when (state) {
            is AlarmUiState.Loading -> binding.scrollView2.alpha = 0.5f
            is AlarmUiState.Success -> {
                binding.scrollView2.alpha = 1f
                fillUiData(state.check, state.bank)
            }

            is AlarmUiState.Error -> {
                // Also finishes the activity, so an Error state closes the screen.
                handleError(state.message)
            }
        }
    }

    /**
     * Handles single-shot events like navigating away or showing a toast.
     */
    private fun handleUiEvent(event: AlarmUiEvent) {
        when (event) {
            is AlarmUiEvent.CloseScreen -> {
                // ExitHandler.onExit runs before finish, so it still sees a live activity.
                ExitHandler.onExit(this)
                finish()
            }

            is AlarmUiEvent.StopSound -> {
                cancelNotification()
            }

            is AlarmUiEvent.ShowToastString -> {
                UiUtils.showToast(event.message, this)
            }
        }
    }

    /**
     * Extracts the check ID from the intent and tells the ViewModel to load the data.
     */
    private fun processIntentExtras(): Boolean {
        // Three outcomes: id present and NOTY_OFF unset loads data and returns true; NOTY_OFF set
        // finishes quietly with no toast; no extras or no id key shows a fixed error message and
        // finishes.
        intent.extras?.let { bundle ->
            if (bundle.containsKey("intent.extra.check.id")) {
                // getInt gives 0 when the stored value is not an Int, which cancelNotification
                // then treats as no id.
                currentCheckId = bundle.getInt("intent.extra.check.id")
                if (!bundle.getBoolean("NOTY_OFF", false)) {
                    viewModel.loadCheckData(currentCheckId)
                    return true
                } else {
                    finish()
                    return false
                }
            }
        }
        // currentCheckId is still 0 here, so the cancelNotification inside handleError does
        // nothing.
        handleError("اطلاعات آلارم ناقص است.")
        return false
    }

    private fun fillUiData(check: CheckModel, bank: BankModel?) {
        // For example, type 1 sets the title to alarm plus receive, the name line to add_from
        // followed by payTo, and the action button to expend. Any other type uses payment, add_to
        // and Refund instead.
        val isIncome = check.type == 1
        if (isIncome) {
            binding.txtTitle.text = "${getString(R.string.alarm)} (${getString(R.string.receive)})"
            binding.txtName.text = "${getString(R.string.add_from)} ${check.payTo ?: ""}"
            binding.txtToExpendRefund.text = getString(R.string.expend)
        } else {
            binding.txtTitle.text = "${getString(R.string.alarm)} (${getString(R.string.payment)})"
            binding.txtName.text = "${getString(R.string.add_to)} ${check.payTo ?: ""}"
            binding.txtToExpendRefund.text = getString(R.string.Refund)
        }
        binding.txtAmount.text = formatAmount(check.amount)
        binding.txtDesc.text = check.description ?: ""

        // dueDate is widened to Long before conversion and shown as a Persian calendar date.
        val pd = UiUtils.toPersianDate(check.dueDate.toLong())
        binding.txtDate.text = pd.format()

        // A missing bank falls back to the generic bank label and the bank_0 icon, so nothing from
        // an earlier bank is left on screen.
        bank?.let {
            binding.txtBank.text = it.name
            binding.imgBank.setIconByName(it.picName)
        } ?: run {
            binding.txtBank.setText(R.string.bank_)
            binding.imgBank.setImageResource(R.drawable.bank_0)
        }

        // The same color is applied to the toolbar, amount, unit and amount icon, so the whole
        // card matches the check's direction.
        val colorRes = if (isIncome) R.color.get else R.color.pay
        val color = UiUtils.getColor(this, colorRes)
        binding.run {
            lnlToolbar.setBackgroundColor(color)
            txtAmount.setTextColor(color)
            txtUnit.setTextColor(color)
            imgAmount.setColorFilter(color)
        }
    }

    private fun handleError(message: String) {
        // The notification is cancelled before finishing, so an error never leaves the alarm
        // notification showing.
        cancelNotification()
        UiUtils.showToast(message, this)
        finish()
    }

    private fun cancelNotification() {
        // 0 is the "not yet loaded" id (see currentCheckId), so nothing is cancelled before the
        // intent is read.
        if (currentCheckId != 0) {
            CheckNotifier.cancelNotification(applicationContext, currentCheckId)
        }
    }

    // --- Dialog Handling Methods ---

    private fun openDialogBack() {
        val dialog = DialogFragmentAlert()
        dialog.apply {
            setDesc(this@ActivityAlarm.getString(R.string.dialog_toBack_desc))
            setTitleVisibility(View.GONE)
            setPosText(this@ActivityAlarm.getString(R.string.dialog_toBack_title))
            setNegText(this@ActivityAlarm.getString(R.string.no))
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(v: View) {
                    // Status code 2 goes to the view model, and the notification is cleared only
                    // after that update has been requested. The screen itself stays open.
                    viewModel.updateCheckStatus(2)
                    cancelNotification()
                }

                override fun onClickNegative(v: View) {}
                override fun onClickNever(v: View) {}
            })
            // The tag names this dialog in the fragment manager, separately from the other
            // dialogs.
            show(supportFragmentManager, "backDialog")
        }
    }

    private fun openDialogPass() {
        DialogFragmentAlert().apply {
            setTitleVisibility(View.GONE)
            setDesc(this@ActivityAlarm.getString(R.string.dialog_toPass_desc))
            setPosText(this@ActivityAlarm.getString(R.string.dialog_toPass_title))
            setNegText(this@ActivityAlarm.getString(R.string.no))
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(v: View) {
                    // Status 3 has the same order as openDialogBack (update, then cancel), and
                    // then showPassInfo runs with the application context.
                    viewModel.updateCheckStatus(3)
                    cancelNotification()
                    UiUtils.showPassInfo(applicationContext)
                }

                override fun onClickNegative(v: View) {}
                override fun onClickNever(v: View) {}
            })
            show(supportFragmentManager, "passDialog")
        }
    }

    private fun openDialogExpandCheck() {
        val dialog = DialogFragmentCounterParty()
        dialog.apply {
            setTitleVisibility(View.GONE)
            setListener(object : DialogFragmentCounterParty.ClickListener {
                override fun onSelectName(name: String) {
                    // The picked counterparty name is sent along with status 5. The positive and
                    // negative buttons do nothing here, so only choosing a name changes the check.
                    viewModel.updateCheckStatus(5, name)
                    cancelNotification()
                }

                override fun onClickPositive(v: View) {}
                override fun onClickNegative(v: View) {}
            })
            show(supportFragmentManager, "expendDialog")
        }
    }

    private fun openDialogRefund() {
        DialogFragmentAlert().apply {
            setDesc(this@ActivityAlarm.getString(R.string.dialog_toRefund_desc))
            setTitleVisibility(View.GONE)
            setPosText(this@ActivityAlarm.getString(R.string.dialog_toRefund))
            setNegText(this@ActivityAlarm.getString(R.string.no))
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(v: View) {
                    // Status 4 follows the same order: update first, then cancel the notification.
                    viewModel.updateCheckStatus(4)
                    cancelNotification()
                }

                override fun onClickNegative(v: View) {}
                override fun onClickNever(v: View) {}
            })
            show(supportFragmentManager, "refundDialog")
        }
    }

    private fun openDialogToCall(check: CheckModel) {
        val dialog = DialogFragmentAlert()
        dialog.apply {
            // Falls back to a fixed label when payTo is null.
            setDesc(" آیا می خواهید با  ${check.payTo ?: "مخاطب"} تماس برقرار کنید ؟")
            setPosText(this@ActivityAlarm.getString(R.string.yes))
            setTitleVisibility(View.GONE)
            setNegText(this@ActivityAlarm.getString(R.string.no))
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(v: View) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // starts without the user. A failed startActivity, for example when no
                        // dialer app exists, shows a toast instead of crashing.
                        val inCall = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${check.phoneNumber}"))
                        startActivity(inCall)
                    } catch (e: Exception) {
                        UiUtils.showToast("خطا در برقراری تماس", this@ActivityAlarm)
                    }
                }

                override fun onClickNegative(v: View) {}
                override fun onClickNever(v: View) {}
            })


            // Negative and never choices do nothing, so declining only closes the dialog and the
            // alarm screen stays up.
            show(supportFragmentManager, "callDialog")
        }
    }

}
