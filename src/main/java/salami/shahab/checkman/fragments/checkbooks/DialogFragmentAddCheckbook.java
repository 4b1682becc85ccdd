/*
 * Dialog for adding a checkbook or editing an existing one, saved through the DAOs of AppDatabase.
 * For edit mode a caller must call setCheckbook and enableEditMode before the view is created,
 * because onCreateView reads editMode once and populateFields reads the given checkbook.
 * buildCheckbook reads the input back into a CheckBook. validateInput checks it in a fixed order
 * and stops at the first failure, and saveCheckbook writes it when the save button or the
 * keyboard's Done action is used. The count field is capped as the user types through the
 * TextWatcher callbacks, and onDismiss forwards to a listener set with setOnDismissListener so the
 * host can reload.
 */
package salami.shahab.checkman.fragments.checkbooks;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import picker.BankPicker;

import animation.TextAnimator;

import salami.shahab.checkman.R;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.DataBaseHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.fragments.dialog.MyDialogFragment;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;

public class DialogFragmentAddCheckbook extends MyDialogFragment implements TextWatcher {

    private String logTag = getClass().getSimpleName();

    private DialogInterface.OnDismissListener dismissListener;

    private AppDatabase database;
    private AAEditText titleEdit;
    private AAEditText branchEdit;
    private AAEditText branchCodeEdit;
    private AAEditText startNumberEdit;
    private AAEditText countEdit;
    private AAEditText accountNumberEdit;
    private TextView bankNameView;
    private TextView titleLabel;

    /**
     * Chosen through BankPicker or, in edit mode, loaded by id; its id is stored in the
     * checkbook's checkCount.
     */
    private BankModel selectedBank = null;
    /**
     * Set by setCheckbook and only read in edit mode.
     */
    private CheckBook editedCheckbook;

    private boolean editMode = false;

    /**
     * onTextChanged compares entered values against this field but writes the literal "200" as the
     * capped text.
     */
    int maxCheckbookCount = 200;

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        q2(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logScreenView("Security");
        View view = inflater.inflate(R.layout.fragment_dialog_add_checkbook, container, false);
        i2().setCanceledOnTouchOutside(false);
        titleEdit = view.findViewById(R.id.edtTitle);
        titleLabel = view.findViewById(R.id.txtTitle);
        bankNameView = view.findViewById(R.id.actBank);
        branchEdit = view.findViewById(R.id.edtBankBranch);
        branchCodeEdit = view.findViewById(R.id.edtBankBranchCode);
        startNumberEdit = view.findViewById(R.id.edtCheckNumberStart);
        countEdit = view.findViewById(R.id.edtCountCheckbook);
        accountNumberEdit = view.findViewById(R.id.edtAccountNumber);

        AAButton btnSave = view.findViewById(R.id.btn_pos);
        AAButton btnCancel = view.findViewById(R.id.btnCancel);
        database = AppDatabase.getInstance(w());

        // The dialog itself watches countEdit; see onTextChanged.
        countEdit.addTextChangedListener(this);


        btnSave.setOnClickListener(v -> onSaveClicked(v));
        btnCancel.setOnClickListener(v -> onCancelClicked(v));
        countEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        setupBankPicker();

        // In edit mode the start number and count fields are locked: they cannot take focus, and a
        // tap shows the cant_change toast.
        if (editMode) {
            titleLabel.setText(a0(R.string.checkbook_edit));
            btnSave.setText(a0(R.string.checkbook_edit));
            View.OnClickListener clickListener = v -> onLockedFieldClicked(v);
            startNumberEdit.setFocusable(false);
            startNumberEdit.setClickable(false);
            startNumberEdit.setOnClickListener(clickListener);
            countEdit.setFocusable(false);
            countEdit.setClickable(false);
            countEdit.setOnClickListener(clickListener);
            populateFields();
        }
        return view;
    }

    private void onSaveClicked(View v) {
        saveCheckbook();
    }

    private void onCancelClicked(View v) {
        g2();
    }

    /**
     * Returns true for every action, so the editor event is always consumed; only IME_ACTION_DONE
     * saves.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            saveCheckbook();
        }
        return true;
    }

    private void onLockedFieldClicked(View v) {
        Helper.showResourceToast(R.string.cant_change, o());
    }

    private void setupBankPicker() {
        BankPicker clicker = new BankPicker(o());
        clicker.setOnBankSelectedListener(o -> onBankSelected(o));
        // Tapping the bank name opens the picker and moves focus to the account number field.
        bankNameView.setOnClickListener(v -> showKeyboard(clicker, v));
    }

    /**
     * Reverses buildCheckbook's mapping: branchEdit to serialNumber, branchCodeEdit to
     * firstNumber, startNumberEdit to leafCount, countEdit to remaining, accountNumberEdit to
     * bankName and the bank id to checkCount. The two methods must change together.
     */
    private void populateFields() {
        titleEdit.setText(editedCheckbook.getTitle());
        branchEdit.setText(editedCheckbook.getSerialNumber());
        branchCodeEdit.setText(editedCheckbook.getFirstNumber());
        startNumberEdit.setText(String.valueOf(editedCheckbook.getLeafCount()));
        countEdit.setText(String.valueOf(editedCheckbook.getRemaining()));
        accountNumberEdit.setText(editedCheckbook.getBankName());
        // The bank is looked up by the id that buildCheckbook saved in checkCount.
        selectedBank = database.getBankDao().getById(editedCheckbook.getCheckCount());
        bankNameView.setText(selectedBank.getName());
    }

    /**
     * Detaching the watcher around setText keeps this change from calling onTextChanged again,
     * which would recurse; the cursor is then put at the end.
     */
    private void setCountText(String data) {
        countEdit.removeTextChangedListener(this);
        countEdit.setText(data);
        countEdit.setSelection(data.length());
        countEdit.addTextChangedListener(this);
    }

    private void showKeyboard(BankPicker clicker, View v) {
        clicker.show();
        accountNumberEdit.requestFocus();
        try {
            // Any failure getting or toggling the input method is only printed.
            InputMethodManager imm = (InputMethodManager) w().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is saved when validation fails; validateInput has already shown the reason.
     */
    private void saveCheckbook() {
        if (validateInput()) {
            CheckBook checkBook = buildCheckbook();
            String action = "";
            if (editMode) {
                // buildCheckbook sets state to 0, so the edited book's state is copied back before
                // the update. The book's checks are then updated through DataBaseHelper to match
                // the edited book.
                checkBook.setBookId(editedCheckbook.getBookId());
                checkBook.setState(editedCheckbook.getState());
                database.getCheckBookDao().update(checkBook);
                DataBaseHelper helper = new DataBaseHelper(database);
                helper.updateChecksForBook(checkBook);

                Helper.showActivityToast(a0(R.string.checkbook_edited), getParentActivity());
                action = "Edit";
            } else {
                database.getCheckBookDao().insert(checkBook);
                Helper.showActivityToast(a0(R.string.checkbook_added), getParentActivity());
                action = "Add";
            }
            EventHelper.logEvent("Checkbook", "Action", action);
            g2();
        }
    }



    /**
     * Checks one condition at a time and stops at the first failure, shaking the matching field
     * with TextAnimator and toasting its message. Example: title "ab", a bank chosen and a leaf
     * count of 5 fail the second leaf check with wrong_start_number_lentgh. Numbers that
     * buildCheckbook could not parse stay 0, so they fail the < 1 or == 0 checks.
     */
    private boolean validateInput() {
        CheckBook cb = buildCheckbook();
        int msgId = 0;
        if (cb.getTitle() == null) {
            new TextAnimator().animate(titleEdit);
            msgId = R.string.wrong_title;
        } else if (cb.getTitle().length() < 2) {
            new TextAnimator().animate(titleEdit);
            msgId = R.string.wrong_title_lentgh;
        } else if (selectedBank == null) {
            new TextAnimator().animate(bankNameView);
            msgId = R.string.less_bank;
        } else if (cb.getLeafCount() < 1) {
            new TextAnimator().animate(startNumberEdit);
            msgId = R.string.wrong_start_number;
        } else if (cb.getLeafCount() < 10) {
            new TextAnimator().animate(startNumberEdit);
            msgId = R.string.wrong_start_number_lentgh;
        } else if (cb.getRemaining() == 0) {
            new TextAnimator().animate(countEdit);
            msgId = R.string.wronh_checkbook;
        } else if (cb.getRemaining() < 10) {
            new TextAnimator().animate(countEdit);
            msgId = R.string.less_checkbook_count;
        } else {
            return true;
        }

        Helper.showActivityToast(a0(msgId), o());
        return false;
    }

    /**
     * Listener for BankPicker; the object it receives is cast to BankModel.
     */
    private void onBankSelected(Object o) {
        selectedBank = (BankModel) o;
        bankNameView.setText(selectedBank.getName());
    }

    /**
     * Empty count or leaf-count text becomes 0. When Integer.parseInt cannot read one, such as a
     * number past Integer.MAX_VALUE, it and any not yet set stay 0.
     */
    private CheckBook buildCheckbook() {
        String title, startNumber, count, serialNumber, bankName, firstNumber;
        title = titleEdit.getText().toString();
        startNumber = startNumberEdit.getText().toString();
        count = countEdit.getText().toString();
        count = count.length() < 1 ? "0" : count;
        startNumber = startNumber.length() < 1 ? "0" : startNumber;
        serialNumber = branchEdit.getText().toString();
        bankName = accountNumberEdit.getText().toString();
        firstNumber = branchCodeEdit.getText().toString();

        CheckBook checkBook = new CheckBook();
        // In edit mode the new object carries the edited book's id.
        if (editMode)
            checkBook.setBookId(editedCheckbook.getBookId());

        checkBook.setTitle(title);
        // State is always 0 here; saveCheckbook restores it when editing.
        checkBook.setState(0);
        checkBook.setSerialNumber(serialNumber);
        checkBook.setFirstNumber(firstNumber);
        checkBook.setBankName(bankName);
        try {
            checkBook.setLeafCount(Integer.parseInt(startNumber));
            checkBook.setRemaining(Integer.parseInt(count));
        } catch (NumberFormatException ex) {
            // What is left unset stays 0, so validateInput reports it.
        }
        // Without a bank, checkCount is left unset; validateInput rejects that case through
        // selectedBank.
        if (selectedBank != null)
            checkBook.setCheckCount(selectedBank.getId());

        return checkBook;
    }

    /**
     * Must be called before the dialog's view is created.
     */
    public void enableEditMode() {
        editMode = true;
    }

    /**
     * Example: typing "250" parses to 250, which is above 200, so the text becomes "200" with the
     * cursor at the end; "15" is written back unchanged. Empty text fails to parse and keeps value
     * 1, so it is left as typed.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // caps the entered count at 200
        int value = 1;
        try {
            value = Integer.parseInt(s.toString());
        } catch (NumberFormatException ex) {
            // Digits past Integer.MAX_VALUE are over the cap too.
            if (s.length() > 0 && TextUtils.isDigitsOnly(s))
                value = Integer.MAX_VALUE;
            setCountText(s.toString());
        }
        if (value > maxCheckbookCount)
            setCountText(String.valueOf(200));
        else
            setCountText(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
    }

    /**
     * The listener runs before the superclass handling; FragmentCheckbookActives uses it to reload
     * its list.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        super.onDismiss(dialog);
    }

    /**
     * Must be called before the view is created when editing, because populateFields reads it.
     */
    public void setCheckbook(CheckBook checkbook) {
        this.editedCheckbook = checkbook;
    }
}
