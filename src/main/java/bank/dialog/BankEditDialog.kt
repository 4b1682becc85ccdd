/*
 * Shows an alert dialog that either adds a new bank or edits an existing one, depending on whether
 * bank is set when show() is called. show() inflates the binding, fills the title and button text,
 * and wires the save, remove, cancel and dismiss handlers; the binding exists only from show()
 * until the dialog is dismissed. Saving and removing run repository calls in the supplied
 * coroutine scope, then call listener.onComplete on the main dispatcher. bank and listener should
 * be assigned before show(), since show() reads bank to choose the mode.
 */
package bank.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import logging.Logger
import app.repository.BankRepository
import app.ui.binding.AlertAddBankBinding
import app.util2.Analytics
import app.util2.UiUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.User
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.main.ActivityMain

class BankEditDialog(
    private val context: Context,
    private val bankRepository: BankRepository,
    private val coroutineScope: CoroutineScope
) {
    /**
     * Non-null only between show() and dismissal; onDismiss clears it so the inflated views are
     * not held afterwards.
     */
    private var binding: AlertAddBankBinding? = null
    /**
     * Throws if read before show() or after the dialog has been dismissed.
     */
    private val requireBinding get() = binding!!
    /**
     * Assigned in show(); every click handler dismisses it, so they all rely on show() having run
     * first.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Null means add mode; a non-null value is edited in place and may be offered for removal.
     */
    var bank: BankModel? = null
    /**
     * Notified on the main dispatcher after a save or removal has finished.
     */
    var listener: Listener? = null

    interface Listener {
        fun onComplete()
    }

    private inner class RemoveClickListener: DialogFragmentAlert.ClickListener{
        /**
         * Deletion runs in the scope while the edit dialog is dismissed right away, so onComplete
         * usually fires after the dialog is already gone.
         */
        override fun onClickPositive(view: View) {
            coroutineScope.launch {
                bankRepository.deleteBank(bank!!)
                withContext(Dispatchers.Main) { listener?.onComplete() }
            }
            Analytics.reportCustomEvent("Bank", "bank_remove", "bank_remove")
            alertDialog.dismiss()
        }

        override fun onClickNegative(view: View) {}
        override fun onClickNever(view: View) {}
    }

    private fun onSaveClick(view: View) {
        coroutineScope.launch {
            val bankName = requireBinding.edtBankName.text.toString()
            // Names of zero or one character are rejected; for example "A" shows the toast and the
            // dialog stays open.
            if (bankName.length <= 1) {
                withContext(Dispatchers.Main) { UiUtils.showToast(UiUtils.getString(context, R.string.bank_name_wrong), context) }
                return@launch
            }

            // Edit mode mutates the existing model and stamps it with the local user id, which
            // keeps the remove icon visible the next time it is edited.
            if (bank != null) {
                bank!!.name = bankName
                bank!!.userID = User.FAKE_USER_ID
                bankRepository.updateBank(bank!!)
                Analytics.reportCustomEvent("Bank", "bank_edit", "bank_edit")
            } else {
                // New banks get id 0, the default picture, the true flag and the local user id;
                // this local val shadows the bank property, which stays null.
                val bank = BankModel(
                    0, bankName, BankModel.DEFAULT_BANK_PIC_NAME, true, User.FAKE_USER_ID
                )
                Analytics.reportBank(bankName)
                Logger.log("bankName=$bankName")
                bankRepository.addBank(bank)

                Analytics.reportCustomEvent("Bank", "bank_add", "bank_add")
            }

            // Both branches reach this point only after their repository call has returned.
            withContext(Dispatchers.Main) { listener?.onComplete() }
            alertDialog.dismiss()
        }
    }

    /**
     * Removal goes through a confirmation dialog on the activity's fragment manager; only its
     * positive button does anything.
     */
    private fun onRemoveClick(view: View) {
        val fragment = DialogFragmentAlert()
        fragment.setTitle(UiUtils.getString(context, R.string.bank_remove_title))
        fragment.setDesc(UiUtils.getString(context, R.string.bank_remove_desc))
        fragment.setPosText(UiUtils.getString(context, R.string.bank_remove))
        fragment.setListener(RemoveClickListener())
        fragment.show(ActivityMain.myFragmentManager!!, "removeBank")
    }

    private fun onDismiss(dialogInterface: DialogInterface) {
        binding = null
    }

    private fun onCancelClick(view: View) {
        alertDialog.dismiss()
    }

    fun show() {
        val builder = AlertDialog.Builder(context)
        binding = AlertAddBankBinding.inflate(LayoutInflater.from(context))
        builder.setView(requireBinding.root)
        alertDialog = builder.create()
        // Not cancelable, so it closes only through save, cancel or a confirmed removal.
        alertDialog.setCancelable(false)

        if(bank != null){
            requireBinding.edtBankName.setText(bank!!.name)
            // Places the cursor after the existing name.
            requireBinding.edtBankName.setSelection(bank!!.name!!.length)
            requireBinding.txtTitle.text = UiUtils.getString(context, R.string.edite_bank)
            requireBinding.btnAdd.text = UiUtils.getString(context, R.string.edite_bank)
            // Only banks created by the local user can be removed
            if(bank!!.userID == User.FAKE_USER_ID)
                requireBinding.imgRemove.visibility = View.VISIBLE
            else
                requireBinding.imgRemove.visibility = View.GONE
        }else{
            requireBinding.txtTitle.text = UiUtils.getString(context, R.string.add_bank)
            requireBinding.btnAdd.text = UiUtils.getString(context, R.string.add_bank)
            requireBinding.imgRemove.visibility = View.GONE
        }

        requireBinding.btnAdd.setOnClickListener { view: View -> onSaveClick(view) }
        requireBinding.imgRemove.setOnClickListener { view: View -> onRemoveClick(view) }
        // Dismissal by any path releases the binding.
        alertDialog.setOnDismissListener { dialogInterface: DialogInterface -> onDismiss(dialogInterface) }
        requireBinding.btnCancel.setOnClickListener { view: View -> onCancelClick(view) }
        alertDialog.show()
    }
}
