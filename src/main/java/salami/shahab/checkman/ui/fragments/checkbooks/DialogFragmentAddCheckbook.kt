/*
 * A dialog that creates or edits one checkbook record from a title, a bank, branch name and code,
 * an account number, a starting check number and a check count. The caller configures it before it
 * is shown: setCheckbook and isEdit() for edit mode, and always setOnDismissListener. onCreateView
 * wires the inputs and the bank picker, and in edit mode it fills the fields and locks the two
 * number fields. The positive button or the keyboard's Done key runs updateDb, which validates,
 * builds a CheckBook with getData, passes it to the view model and dismisses. bankItem is shared
 * state, set either by the picker or by the edit-mode lookup.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckBook
import highlight.AmountInputHighlighter
import app.ui.binding.AddCheckbookBinding
import app.util2.UiUtils
import bank.dialog.BankPickerDialog

/**
 * Hilt injection lets viewModels() supply CheckbookViewModel. The class is also the TextWatcher
 * for the check-count field.
 */
@AndroidEntryPoint
class DialogFragmentAddCheckbook : Hilt_DialogFragmentAddCheckbook(), TextWatcher {

    /**
     * Set in onCreateView and cleared in onDestroy. Reading binding outside that span throws.
     */
    private var _binding: AddCheckbookBinding? = null
    private val binding get() = _binding!!

    @SuppressLint("SuspiciousIndentation")
    private fun checkInputValidation(): Boolean {
        if (bankItem == null) {
            AmountInputHighlighter().highlight(binding.bankSelector)
            UiUtils.showWarning(getString(R.string.less_bank), activity)
            return false
        }
        // The title needs at least two characters, so "A" fails.
        if (binding.titleEdit.text == null || binding.titleEdit.text!!.isEmpty() || binding.titleEdit.text!!.length < 2) {
            AmountInputHighlighter().highlight(binding.titleEdit)
            UiUtils.showWarning(getString(R.string.wrong_title_lentgh), activity)
            return false
        }
        // This runs only after bankItem was checked above, so the bankItem!! inside getData cannot
        // throw here.
        getData().let {checkBook ->
            if (checkBook.checkNumberStart < 1) {
                AmountInputHighlighter().highlight(binding.checkNumberStartEdit)
                UiUtils.showWarning(getString(R.string.wrong_start_number), activity)
                return false
            } else if (checkBook.checkNumberStart < 10) {
                AmountInputHighlighter().highlight(binding.checkNumberStartEdit)
                UiUtils.showWarning(getString(R.string.wrong_start_number_lentgh), activity)
                return false
            } else if (checkBook.checkCounts == 0) {
                AmountInputHighlighter().highlight(binding.countCheckbookEdit)
                UiUtils.showWarning(getString(R.string.wronh_checkbook), activity)
                return false
            } else if (checkBook.checkCounts < 10) {

                AmountInputHighlighter().highlight(binding.countCheckbookEdit)
                UiUtils.showWarning(getString(R.string.less_checkbook_count), activity)
                return false
            } else {
                return true
            }
        }

    }

    /**
     * Builds a fresh CheckBook from the current field text. isArchive is always 0 here, and
     * updateDb restores the stored flag when editing.
     */
    private fun getData(): CheckBook {
        val title = binding.titleEdit.text.toString()
        val number = binding.checkNumberStartEdit.text.toString()
        val count = binding.countCheckbookEdit.text.toString()
        val bankbranch = binding.bankBranchEdit.text.toString()
        val accountnumber = binding.accountNumberEdit.text.toString()
        val bankbranchcode = binding.bankBranchCodeEdit.text.toString()

        val request = CheckBook()
        if (isEdit) {
            request.checkbookID = checkbook.checkbookID
        }
        request.title = title
        request.isArchive = 0
        request.bankBranchName = bankbranch
        request.bankBranchCode = bankbranchcode
        request.accountNumber = accountnumber
        // Empty fields, and numbers past Int's range, become 0 so validation can report them.
        request.checkNumberStart = number.toIntOrNull() ?: 0
        request.checkCounts = count.toIntOrNull() ?: 0
        // Requires a selected bank. Callers reach this only after checkInputValidation confirmed
        // bankItem is non-null.
        request.bank_id = bankItem!!.bankID
        return request
    }


    private val viewModel: CheckbookViewModel by viewModels()
    /**
     * lateinit, so setOnDismissListener must be called before the dialog is dismissed, because
     * onDismiss reads it unconditionally.
     */
    private lateinit var onDismissListener: DialogInterface.OnDismissListener
    /**
     * The upper bound that onTextChanged enforces on the check count.
     */
    private var max = 200
    private lateinit var checkbook: CheckBook
    /**
     * Filled by the picker callback or by populateData. It stays null until one of them runs,
     * which makes validation report less_bank.
     */
    private var bankItem:BankModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.FragmentDialog)
    }

    /**
     * Read in onCreateView, getData and updateDb, so isEdit() must be called before the view is
     * created.
     */
    private var isEdit = false


    private fun initialBanks(){
        // The picker is built once per view. Its callback shows the chosen bank's name in the
        // selector and stores the bank for getData.
        val pickerBank = BankPickerDialog(requireContext(),viewModel.repBank,viewModel.coroutineScope){ bank ->
            binding.bankSelector.setText(bank.name)
            bankItem = bank
        }

        binding.bankSelector.setOnClickListener {
            pickerBank.show()
            // After opening the picker, focus moves to the account number and the soft keyboard is
            // toggled. Any exception from the input service is only printed.
            binding.accountNumberEdit.requestFocus()
            try {
                val inputMethodManager =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_IMPLICIT_ONLY
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenName("Dialog_Add_Checkbook")
        _binding = AddCheckbookBinding.inflate(layoutInflater,container,false)

        // Taps outside the dialog do not cancel it, so unsaved input is kept until Cancel is
        // pressed.
        dialog!!.setCanceledOnTouchOutside(false)
        binding.countCheckbookEdit.addTextChangedListener(this)

        binding.positiveButton.setOnClickListener { updateDb() }
        binding.cancelButton.setOnClickListener { dismiss() }
        // Done submits. Returning true consumes every editor action, not just Done.
        binding.countCheckbookEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                updateDb()
            }
            true
        }


        initialBanks()
        if (isEdit) {
            binding.titleText.text = getString(R.string.checkbook_edit)
            binding.positiveButton.text = getString(R.string.checkbook_edit)

            val listener = View.OnClickListener {
                UiUtils.showInfo(
                    R.string.cant_change,
                    activity
                )
            }
            // In edit mode the start number and count cannot be focused, and a tap shows
            // cant_change instead.
            binding.checkNumberStartEdit.isFocusable = false
            binding.checkNumberStartEdit.isClickable = false
            binding.checkNumberStartEdit.setOnClickListener(listener)

            binding.countCheckbookEdit.isFocusable = false
            binding.countCheckbookEdit.isClickable = false
            binding.countCheckbookEdit.setOnClickListener(listener)
            // Needs setCheckbook to have been called, because checkbook is lateinit.
            populateData()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * The caller's listener runs first, then the default dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener.onDismiss(dialog)
        super.onDismiss(dialog)
    }

    private fun populateData() {
        // Filling runs in a coroutine so the bank can be looked up by its id. Until that lookup
        // finishes, bankItem is null.
        lifecycleScope.launch {
            binding.titleEdit.setText(checkbook.title)
            binding.bankBranchEdit.setText(checkbook.bankBranchName)
            binding.bankBranchCodeEdit.setText(checkbook.bankBranchCode)
            binding.checkNumberStartEdit.setText(checkbook.checkNumberStart.toString())
            binding.countCheckbookEdit.setText(checkbook.checkCounts.toString())
            binding.accountNumberEdit.setText(checkbook.accountNumber)

            bankItem = viewModel.getBankById(checkbook.bank_id)
            binding.bankSelector.setText(bankItem?.name)

        }
    }

    fun setCheckbook(checkBook: CheckBook) {
        this.checkbook = checkBook
    }

    fun isEdit() {
        isEdit = true
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Nothing is saved and the dialog stays open unless every check passes. On success it saves,
     * shows a message and dismisses.
     */
    private fun updateDb() {
        if (checkInputValidation()) {
            val request = getData()

            if (isEdit) {
                request.checkbookID = checkbook.checkbookID
                // Keeps the stored archive flag, which getData would otherwise reset to 0.
                request.isArchive = checkbook.isArchive
                viewModel.updateCheckbook(request)
                // After the checkbook itself is updated, the view model is also asked to update
                // the bank of its checks.
                viewModel.updateBankOfChecks(request)
                UiUtils.showSuccess(
                    getString(R.string.checkbook_edited),
                    requireContext()
                )
            } else {
                viewModel.addCheckbook(request)
                UiUtils.showSuccess(
                    getString(R.string.checkbook_added),
                    requireContext()
                )
            }
            dismiss()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    // Caps the entered check count at max
    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Stays 0 for empty or non-numeric text, which never exceeds max.
        var value = 0
        try {
            value = s.toString().toInt()
        } catch (nfe: NumberFormatException) {
            // Digits past Int's range are over max too.
            if (s.isNotEmpty() && s.all { it.isDigit() }) value = Int.MAX_VALUE
            setEdtText(s.toString())
        }
        // Typing "350" parses to 350, which is above 200, so the field is rewritten to "200".
        if (value > max) {
            setEdtText("200")
        } else {
            setEdtText(s.toString())
        }
    }

    private fun setEdtText(text: String) {
        // The watcher is detached while the text is set, so setText does not re-enter
        // onTextChanged. The cursor is then placed at the end.
        binding.countCheckbookEdit.removeTextChangedListener(this)
        binding.countCheckbookEdit.setText(text)
        binding.countCheckbookEdit.setSelection(text.length)
        binding.countCheckbookEdit.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {}
}
