/*
 * Shows the details of one cheque as a dialog and lets the user change the cheque's side, delete
 * it, dial its phone number or toggle its registered flag. The caller must set checkAndBank, and
 * may set the two callbacks, before the view is created. onCreateView fills the views with
 * populateData and only then attaches the listeners. Each menu action opens a confirmation alert,
 * and a positive answer edits the shared CheckModel in place before handing it to onUpdateCheck or
 * onRemoveCheck. Persisting the change is left to whoever supplies those callbacks.
 */
package salami.shahab.checkman.ui.fragments.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentPassiveCheckDetailsBinding
import calendar.PersianDate
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import app.util2.UiUtils
import app.util2.formatAmount

@AndroidEntryPoint

class DialogFragmentPassiveCheck : Hilt_DialogFragmentPassiveCheck() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the dialog does not
     * keep the view tree alive after its view is destroyed.
     */
    private var _binding: FragmentPassiveCheckDetailsBinding? = null

    /**
     * Must be assigned before onCreateView runs. Every display and edit reads or changes this
     * object's check in place, so the caller sees the same mutated instance.
     */
    lateinit var checkAndBank: CheckModel.CheckAndBank
    /**
     * Called with the check after the user confirms deletion. When it is null the confirmation
     * only shows a toast and closes the dialog.
     */
    var onRemoveCheck : ((CheckModel) -> Unit)? = null
    /**
     * Receives the same mutated check after every side change and every toggle of the register
     * switch.
     */
    var onUpdateCheck : ((CheckModel) -> Unit)? = null
    /**
     * Throws if it is used before onCreateView or after onDestroyView, because it unwraps _binding
     * with !!.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses the dialog style without a title bar, so the layout supplies the whole visible
        // content.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPassiveCheckDetailsBinding.inflate(inflater, container, false)

        dialog!!.setCanceledOnTouchOutside(true)

        setScreenName("dialog_check_detail_passive")
        // Runs before the listeners are attached. Setting registerSwitch.isChecked here therefore
        // does not fire the change listener or call onUpdateCheck while the dialog opens.
        populateData()
        initOnclickListeners()
        return binding.root
    }

    /**
     * Picks one of four switch labels. The check's type chooses between the get strings (type 1)
     * and the pay strings (any other type), and isRegister chooses between the done and not-done
     * wording.
     */
    private fun handleIsRegisterCheck(isRegister: Boolean) {
        if (checkAndBank.check.type == 1) {
            if (isRegister) {
                binding.registerSwitch.text =
                    getString(R.string.register_check_get_done)
            } else {
                binding.registerSwitch.text =
                    getString(R.string.register_check_get_note_done)
            }
        } else {
            if (isRegister) {
                binding.registerSwitch.text =
                    getString(R.string.register_check_pay_done)
            } else {
                binding.registerSwitch.text =
                    getString(R.string.register_check_pay_not_done)
            }
        }
    }

    private fun initOnclickListeners() {

        binding.apply {
            editButton.setOnClickListener {
                // A new PopupMenu is built on every tap of the edit button and is anchored to that
                // button.
                val setPopupMenuVisible = PopupMenu(context, editButton)
                setPopupMenuVisible.menuInflater.inflate(
                    R.menu.menu_list_item_passive,
                    setPopupMenuVisible.menu
                )
                setPopupMenuVisible.setOnMenuItemClickListener {
                    // A fresh alert is created for each menu selection, so one action's title,
                    // text and listener never carry over to another.
                    val alert = DialogFragmentAlert()
                    when (it.itemId) {
                        R.id.actionGet -> {
                            alert.setTitle(getString(R.string.dialog_to_get_title))
                                .setDesc(getString(R.string.dialog_to_get_desc))
                                .setPosText(getString(R.string.yes))
                                .setNegText(getString(R.string.no))
                                .setListener(object : DialogFragmentAlert.ClickListener {
                                    override fun onClickPositive(view: View) {
                                        // Confirming moves the check to the get side. It sets
                                        // status 0 and type 1 and clears checkbook_id, so the
                                        // check is no longer linked to a checkbook.
                                        checkAndBank.check.status = 0
                                        checkAndBank.check.type = 1
                                        checkAndBank.check.checkbook_id = 0
                                        onUpdateCheck?.invoke(checkAndBank.check)
                                        UiUtils.showToast(R.string.check_changed_to_get, requireContext())
                                        this@DialogFragmentPassiveCheck.dismiss()
                                    }

                                    override fun onClickNegative(view: View) {

                                    }

                                    override fun onClickNever(view: View) {}
                                })
                            alert.show(childFragmentManager, "dilalog")

                        }
                        R.id.actionPay -> {
                            alert.setTitle(getString(R.string.dialog_to_pay_title))
                                .setDesc(getString(R.string.dialog_to_pay_desc))
                                .setPosText(getString(R.string.yes))
                                .setNegText(getString(R.string.no))
                                .setListener(object : DialogFragmentAlert.ClickListener {
                                    override fun onClickPositive(view: View) {
                                        // Confirming moves the check to the pay side. It sets
                                        // status 0 and type 0, and unlike the get action it leaves
                                        // checkbook_id unchanged.
                                        checkAndBank.check.status = 0
                                        checkAndBank.check.type = 0

                                        onUpdateCheck?.invoke(checkAndBank.check)
                                        UiUtils.showToast(R.string.check_changed_to_pay, requireContext())
                                        this@DialogFragmentPassiveCheck.dismiss()

                                    }

                                    override fun onClickNegative(view: View) {

                                    }

                                    override fun onClickNever(view: View) {}
                                })
                            alert.show(childFragmentManager, "dialog")
                        }
                        R.id.action_delet -> {
                            alert.setTitle(getString(R.string.dialog_delet_title))
                                .setDesc(getString(R.string.dialog_delet_desc))
                                .setPosText(getString(R.string.remove))
                                .setNegText(getString(R.string.no))
                                .setListener(object : DialogFragmentAlert.ClickListener {
                                    override fun onClickPositive(view: View) {
                                        // Only the callback takes the check out of any storage;
                                        // the dialog itself deletes nothing.
                                        onRemoveCheck?.invoke(checkAndBank.check)
                                        UiUtils.showToast(R.string.check_removed, requireContext())
                                        dismiss()
                                    }

                                    override fun onClickNegative(view: View) {

                                    }

                                    override fun onClickNever(view: View) {}
                                })

                            alert.show(childFragmentManager, "dialog")
                        }
                        R.id.action_phone -> {
                            // A null or empty phone number skips the call dialog and shows a toast
                            // instead, so a dial intent is never built without a number.
                            if (!checkAndBank.check.phoneNumber.isNullOrEmpty()) {
                                openDialogCall(alert)
                            } else {
                                UiUtils.showToast(R.string.there_is_not_number, requireContext())
                            }
                        }
                    }
                    // Returning true marks every menu click as handled, including item ids that
                    // match no branch.
                    true
                }
                setPopupMenuVisible.show()
            }

            // Each toggle writes the new state into the check, refreshes the label for it and
            // reports the change right away, with no confirmation step.
            registerSwitch.setOnCheckedChangeListener { _, isChecked ->
                checkAndBank.check.isRegister = isChecked
                handleIsRegisterCheck(isChecked)
                onUpdateCheck?.invoke(checkAndBank.check)
            }

        }


    }


    /**
     * Reuses the alert created for the menu click and fills it with a question that includes the
     * check's payTo. Confirming starts an ACTION_DIAL intent with a tel: URI, which opens the
     * dialer with the number filled in rather than placing the call, and then closes the dialog.
     */
    private fun openDialogCall(alert: DialogFragmentAlert) {

        alert.setTitle(getString(R.string.dialog_call_title))
            .setDesc(" آیا می خواهید با  " + checkAndBank.check.payTo + " تماس برقرار کنید ؟")
            .setPosText(getString(R.string.yes))
            .setNegText(getString(R.string.no))
            .setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(view: View) {

                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + checkAndBank.check.phoneNumber))
                    startActivity(intent)
                    dismiss()
                }

                override fun onClickNegative(view: View) {}

                override fun onClickNever(view: View) {}
            })
        alert.show(childFragmentManager, "balabala")
    }


    /**
     * Copies the check and bank fields into the views. Optional text fields that are null or blank
     * show the R.string.blank text instead.
     */
    private fun populateData() {
        binding.nameText.text = checkAndBank.check.payTo
        // The name background color follows the same type rule as the switch label: R.color.get
        // for type 1 and R.color.pay for anything else.
        if (checkAndBank.check.type == 1) {
            binding.nameText.setBackgroundColor(UiUtils.getColor(context, R.color.get))
        } else {
            binding.nameText.setBackgroundColor(UiUtils.getColor(context, R.color.pay))
        }

        // saveDate and dueDate are converted to Long and shown as Persian calendar dates. They go
        // through two different helpers, PersianDate.format and
        // UiUtils.toPersianDate(...).formatDate.
        binding.dateSaveText.text = PersianDate(checkAndBank.check.saveDate.toLong()).format()

        UiUtils.toPersianDate(checkAndBank.check.dueDate.toLong()).also {
            binding.datePayText.text = it.formatDate()
        }

        // The counterparty row is made visible only for status 5. For any other status its
        // visibility stays whatever the layout declares.
        if (checkAndBank.check.status == 5) {
            binding.counterPartyLayout.visibility = View.VISIBLE
            if (!checkAndBank.check.counterparty.isNullOrBlank()) {
                binding.checkCounterpartyText.text = checkAndBank.check.counterparty
            } else {
                binding.checkCounterpartyText.text = getString(R.string.blank)
            }
        }

        binding.descText.text = checkAndBank.check.description

        binding.bankText.text = checkAndBank.bank.name
        // checkNumber is shown as its plain toString, while amount goes through formatAmount.
        binding.checkNumberText.text = checkAndBank.check.checkNumber.toString()
        binding.amountText.text = checkAndBank.check.amount.formatAmount()

        if (!checkAndBank.check.sayadiNumber.isNullOrBlank()) {
            binding.sayadiNumberText.text = checkAndBank.check.sayadiNumber
        } else {
            binding.sayadiNumberText.text = getString(R.string.blank)
        }
        if (!checkAndBank.check.nationalCode.isNullOrBlank()) {
            binding.nationalCodeText.text = checkAndBank.check.nationalCode
        } else {
            binding.nationalCodeText.text = getString(R.string.blank)
        }

        // Sets the switch to match the stored flag. Because the listener is not attached yet, this
        // does not report an update, so the label is refreshed by the explicit call below.
        binding.registerSwitch.isChecked = checkAndBank.check.isRegister
        handleIsRegisterCheck(checkAndBank.check.isRegister)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding reference once the view is gone; any later use of binding fails fast
        // instead of touching a dead view.
        _binding = null
    }
}
