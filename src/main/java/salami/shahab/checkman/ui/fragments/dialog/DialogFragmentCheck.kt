/*
 * Shows one check and its bank in a details dialog, and lets the user change its state, delete it,
 * copy or edit it, or call the payee. onCreateView inflates the binding, fills every field from
 * checkAndBank in populateData, and only then installs the handlers in setOnClickListener;
 * onDestroyView clears the binding. State changes mutate checkAndBank.check in place and pass it
 * to onUpdateCheck, while deletion passes it to onRemoveCheck; either callback may be null and is
 * then skipped. Confirmations go through showDialog, whose positive branch runs the action and
 * then dismisses this dialog.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.compose.runtime.internal.StabilityInferred
import calendar.PersianDate
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CheckDetailsBinding
import logging.Logger
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.toBundle
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd
import app.util2.AlarmTimeFormatter
import app.util2.formatAmount
import app.util2.UiUtils.getColor
import app.util2.UiUtils.playSound
import app.util2.UiUtils.showToast
import calendar.toPersianDate

@StabilityInferred(parameters = 0)
@AndroidEntryPoint
class DialogFragmentCheck(
    private val onUpdateCheck: ((CheckModel) -> Unit)?,
    private val onRemoveCheck :((CheckModel) -> Unit)?,
    private val checkAndBank: CheckModel.CheckAndBank
) : Hilt_DialogFragmentCheck() {
    /**
     * Set in onCreateView and cleared in onDestroyView; any access through binding outside that
     * window throws.
     */
    private var _binding: CheckDetailsBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CheckDetailsBinding.inflate(inflater, container, false)
        // Unlike the add dialog, this read-only view closes on an outside touch.
        dialog!!.setCanceledOnTouchOutside(true)
        setScreenName("dialog_check_details_active")
        populateData()
        setOnClickListener()
        return binding.root
    }



    private fun closeDialog(){
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun populateData() {
        binding.txtName.text = checkAndBank.check.payTo
        Logger.i("id:${checkAndBank.check.id}")
        // Type 1 selects the get colour here, and also the get menu and get switch labels below;
        // any other value falls to the pay variants.
        if (checkAndBank.check.type == 1) {
            binding.txtName.setBackgroundColor(getColor(context, R.color.get))
        } else {
            binding.txtName.setBackgroundColor(getColor(context, R.color.pay))
        }
        // saveDate and dueDate hold epoch milliseconds; the save date uses the long format and the
        // due date the short one.
        binding. txtDateSave.text =
            PersianDate(checkAndBank.check.saveDate.toLong()).formatted()

        val dueDate = checkAndBank.check.dueDate.toLong().toPersianDate()
        binding.txtDatePay.text = dueDate.formattedShort()

        // An alarm time of exactly "00:0" is shown as deactivated in grey, and any other value is
        // formatted in the primary colour.
        if (checkAndBank.check.alarmTime=="00:0"){
            binding. txtTime.text = resources.getString(R.string.deActive)
            binding. txtTime.setTextColor(
                getColor(
                    context,
                    R.color.md_grey_600
                )
            )
        }else {

            binding. txtTime.setTextColor(
                getColor(
                    context,
                    R.color.colorPrimary
                )
            )
            binding. txtTime.text = AlarmTimeFormatter().format(checkAndBank.check.alarmTime)
        }


        // A reminder day of 0 counts as off; any other value is put into the day-count text, for
        // example 3 yields the pattern with 3.
        if (checkAndBank.check.reminderDay != 0) {
            binding. txtReminde.text = String.format("%d روز قبل", checkAndBank.check.reminderDay)
            binding. txtReminde.setTextColor(
                getColor(
                    context,
                    R.color.text
                )
            )
        } else {
            binding. txtReminde.text = resources.getString(R.string.deActive)
            binding. txtReminde.setTextColor(
                getColor(
                    context,
                    R.color.md_grey_600
                )
            )

        }
        // A number of 0 or less displays as "0", e.g. 1 shows "1" and 57 shows "57".
        if (checkAndBank.check.checkNumber > 0) binding. txtCheckNumber.text =
            checkAndBank.check.checkNumber.toString() else binding. txtCheckNumber.text = "0"
        binding. txtDesc.text = checkAndBank.check.description
        binding. txtBank.text = checkAndBank.bank.name
        binding. txtAmount.text = formatAmount(checkAndBank.check.amount)
        // Null or blank Sayadi and national codes show the blank placeholder string instead of an
        // empty view.
        if (checkAndBank.check.sayadiNumber.isNullOrBlank()) binding. txtSayadiNumber.text =
            getString(R.string.blank) else binding. txtSayadiNumber.text = checkAndBank.check.sayadiNumber

        if (checkAndBank.check.nationalCode.isNullOrBlank()) binding. txtNationalCode.text =
            getString(R.string.blank) else binding. txtNationalCode.text = checkAndBank.check.nationalCode

        // This runs before setOnClickListener attaches the change listener, so setting the saved
        // state here does not call onUpdateCheck.
        binding.isRegisterSwitch.isChecked=checkAndBank.check.isRegister
        handleIsRegisterCheck(checkAndBank.check.isRegister)

    }


    private fun setOnClickListener() {

        binding. callButton.setOnClickListener {
            // With no phone number stored, only a toast appears and no call prompt opens.
            if (checkAndBank.check.phoneNumber.isNullOrEmpty())
                showToast(R.string.there_is_not_number,requireContext())
            else
                openDialogToCall()
        }

        binding. editButton.setOnClickListener {
            // The popup is anchored to the edit button, and its items depend on the check type,
            // just as the colour does.
            val morePopMenu = PopupMenu(context, binding.editButton)
            if (checkAndBank.check.type == 1) {
                morePopMenu.menuInflater
                    .inflate(R.menu.menu_get, morePopMenu.menu)
            } else {
                morePopMenu.menuInflater
                    .inflate(R.menu.menu_pay, morePopMenu.menu)
            }
            // Returning true marks every click as handled, including ids not matched in the when.
            morePopMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_delet -> {

                        // Removal runs only after confirmation; showDialog then dismisses this
                        // dialog.
                        showDialog(getString(R.string.dialog_delet_desc),getString(R.string.remove)){
                            onRemoveCheck?.invoke(checkAndBank.check)
                            showToast(getString(R.string.check_removed),requireActivity())
                        }

                    }
                    R.id.action_toBack -> {
                        showDialog(getString(R.string.dialog_toBack_desc),getString(R.string.dialog_toBack_title)){
                            // Each confirmed state action writes its own status code (2 here, 3
                            // for pass, 4 for refund, 5 for expend) and then hands the mutated
                            // check to onUpdateCheck.
                            checkAndBank.check.status = 2
                            onUpdateCheck?.invoke(checkAndBank.check)
                            showToast(getString(R.string.check_save_back),requireContext())
                        }
                    }

                    R.id.action_toPass -> {
                        showDialog(getString(R.string.dialog_toPass_desc),getString(R.string.dialog_toPass_title)){
                            checkAndBank.check.status = 3
                            onUpdateCheck?.invoke(checkAndBank.check)
                            showToast(getString(R.string.check_save_pass),activity)
                            // Only passing also plays a sound after saving.
                            playSound(context)
                        }
                    }

                    R.id.action_refund -> {
                        showDialog(getString(R.string.dialog_toRefund_desc),getString(R.string.dialog_toRefund)){
                            checkAndBank.check.status = 4
                            onUpdateCheck?.invoke(checkAndBank.check)
                            showToast(getString(R.string.check_save_refund),requireActivity())
                        }
                    }

                    R.id.action_expend -> {
                        // No confirmation is shown here. Choosing a name in the counterparty
                        // picker sets status 5 and the counterparty, saves, and closes this
                        // dialog.
                        val dialog = DialogFragmentCounterParty()
                        dialog.setTitleVisibility(View.GONE)
                            .setListener(object : DialogFragmentCounterParty.ClickListener {

                                override fun onClickNegative(view: View) {}
                                override fun onClickPositive(view: View) {}
                                override fun onSelectName(person: String?) {
                                    checkAndBank.check.status = 5
                                    checkAndBank.check.counterparty=person
                                    onUpdateCheck?.invoke(checkAndBank.check)
                                    showToast(getString(R.string.check_save_expend),requireActivity())
                                    closeDialog()
                                }

                            })
                        // The picker is shown with this fragment's child manager, so it is tied to
                        // this dialog's lifetime.
                        dialog.show(childFragmentManager, "dilalog")



                    }

                    R.id.action_copy->{
                        val intent = Intent(requireContext(), ActivityAdd::class.java)
                        // Copy and edit both send the check as a bundle to ActivityAdd; only the
                        // ACTION extra differs, 10 for copy and 11 for edit, and edit also adds
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.putExtra("ACTION", 10)
                        intent.putExtras(checkAndBank.check.toBundle())
                        startActivity(intent)
                        closeDialog()
                    }

                    R.id.action_edit -> {

                        val intent = Intent(requireContext(), ActivityAdd::class.java)
                        intent.putExtras(checkAndBank.check.toBundle())
                        intent.putExtra("ACTION", 11)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        closeDialog()
                    }
                }
                true
            }
            morePopMenu.show()
        }

        // Each toggle saves at once through onUpdateCheck and relabels the switch; there is no
        // confirmation step.
        binding. isRegisterSwitch.setOnCheckedChangeListener { _, isChecked ->

            checkAndBank.check.isRegister=isChecked
            handleIsRegisterCheck(isChecked)

            onUpdateCheck?.invoke(checkAndBank.check)
        }
    }

    /**
     * Picks one of four labels: get or pay by type, done or not done by the switch state.
     */
    private fun handleIsRegisterCheck(isChecked: Boolean) {
        if (checkAndBank.check.type == 1) {
            if (isChecked) binding. isRegisterSwitch.text = getString(R.string.register_check_get_done)
            else binding. isRegisterSwitch.text = getString(R.string.register_check_get_note_done)
        } else {
            if (isChecked) binding. isRegisterSwitch.text = getString(R.string.register_check_pay_done)
            else binding. isRegisterSwitch.text = getString(R.string.register_check_pay_not_done)
        }
    }

    /**
     * The negative text defaults to the generic "no" string. Negative and never clicks do nothing
     * beyond the alert's own behaviour.
     */
    private fun showDialog(desc:String,pos:String,neg:String=getString(R.string.no),onClickPos:()->Unit) {
        val dialog = DialogFragmentAlert()
        dialog.setDesc(desc)
        dialog.setPosText(pos)
        dialog.setNegText(neg)
        dialog.setListener(object : DialogFragmentAlert.ClickListener {

            override fun onClickNegative(view: View) {}
            // The action runs before closeDialog, so it still sees checkAndBank and the callbacks
            // while this dialog is attached.
            override fun onClickPositive(view: View) {
                onClickPos()
                closeDialog()
                Logger.i("press pos")
            }

            override fun onClickNever(view: View) {}
        })
        // The alert uses the parent manager, so it does not belong to this dialog, which dismisses
        // itself after a confirmation.
        dialog.show(parentFragmentManager, "dilalog")
    }

    private fun openDialogToCall() {
        val dialog = DialogFragmentAlert()
        // The payee name is placed inside the Persian question text.
        val desc = " آیا می خواهید با  ${checkAndBank.check.payTo} تماس برقرار کنید ؟"
        dialog.setDesc(desc).setPosText(getString(R.string.yes))
            .setTitleVisibility(View.GONE).setNegText(getString(R.string.no))
            .setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickNegative(view: View) {}
                override fun onClickNever(view: View) {}
                override fun onClickPositive(view: View) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    val intent =
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${checkAndBank.check.phoneNumber}"))
                    startActivity(intent)
                }
            })
        dialog.show(childFragmentManager, "callinDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the add dialog, the untitled FragmentDialog style is applied in onCreate, before
        // the view is built.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog)

    }

}
