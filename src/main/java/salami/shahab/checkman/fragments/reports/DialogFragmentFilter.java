/*
 * Shows a dialog where the user picks check types, a name, a bank, amount and check-number ranges
 * and a payment date range, and hands the result to a listener as a QueryHelper.FilterModel. The
 * view-building method inflates the layout and wires listeners whose lambdas call the private
 * helpers below. When a filter was supplied through withFilter, it then copies that filter into
 * the widgets. Check-box changes are written straight into the shared filterModel, while the bank,
 * the dates and the text fields are held in fields or widgets and copied into it only when the
 * select button runs applyFilter. Call withFilter, withListener and withFragmentManager before the
 * view is built: the build reads initialFilter, applyFilter calls the listener, and the date
 * picker is shown through the manager.
 */
package salami.shahab.checkman.fragments.reports;

import android.app.FragmentManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import picker.BankPicker;

import animation.TextAnimator;

import logging.Logger;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.R;
import salami.shahab.checkman.DataBase.QueryHelper;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.fragments.dialog.MyDialogFragment;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.date.DatePickerDialog;

public class DialogFragmentFilter extends MyDialogFragment {
    /**
     * Receives the finished filter; it must be set through withListener before the select button
     * is pressed, because applyFilter calls it directly.
     */
    private onFilterListener filterListener;
    private String tag = getClass().getSimpleName();
    /**
     * Manager the date picker is shown with; it is set through withFragmentManager.
     */
    private FragmentManager fragmentManager;
    /**
     * Bank chosen in the picker or restored from the initial filter; null means no bank is chosen.
     */
    private BankModel selectedBank;
    /**
     * Current time with the hour set to 10; it only supplies the three values the date picker
     * opens with.
     */
    private PersianCalendar calendar;
    /**
     * initialFilter comes from withFilter and is only read to fill the widgets, while filterModel
     * is created fresh for each built view and is the object handed to the listener.
     */
    private QueryHelper.FilterModel initialFilter, filterModel;
    /**
     * Payment date bounds in milliseconds of the chosen day; 0 means unset, matching the non-zero
     * checks used when restoring a filter.
     */
    private long fromDate = 0;
    private long toDate = 0;

    /**
     * Picker callback; the delivered object is cast to BankModel, so the picker has to pass one,
     * and its name is shown with the cancel button made visible.
     */
    private void onBankSelected(AATextView txtBank, View imgCancelBank, Object object) {
        selectedBank = (BankModel) object;
        txtBank.setText(selectedBank.getName());
        imgCancelBank.setVisibility(View.VISIBLE);
    }

    /**
     * A new picker is made on every tap; the lambda captures the text view and cancel button so
     * the selection can update them.
     */
    private void openBankPicker(AATextView txtBank, View imgCancelBank, View v) {
        BankPicker picker = new BankPicker(o());
        picker.setOnBankSelectedListener(obj -> onBankSelected(txtBank, imgCancelBank, obj));
        picker.show();
    }

    /**
     * v is the cancel button that was tapped, so the button hides itself after the text and the
     * selected bank are reset.
     */
    private void clearBank(AATextView txtBank, View v) {
        txtBank.setText("");
        selectedBank = null;
        v.setVisibility(View.GONE);
    }

    /**
     * Handles taps on the row around each check box by toggling the matching box, which in turn
     * fires onTypeCheckChanged, then logs an event naming the type. Any other view id returns
     * before logging.
     */
    private static void onTypeClicked(AppCompatCheckBox chBack, AppCompatCheckBox chGet, AppCompatCheckBox chPass, AppCompatCheckBox chPay, AppCompatCheckBox chExpend, AppCompatCheckBox chRefund, View v) {
        String action = "";
        switch (v.getId()) {
            case R.id.viewGet:
                chGet.setChecked(!chGet.isChecked());
                action = "Get";
                break;
            case R.id.viewPay:
                chPay.setChecked(!chPay.isChecked());
                action = "Pay";
                break;
            case R.id.viewBack:
                chBack.setChecked(!chBack.isChecked());
                action = "Back";
                break;
            case R.id.viewPass:
                chPass.setChecked(!chPass.isChecked());
                action = "Pass";
                break;
            case R.id.viewRefund:
                chRefund.setChecked(!chRefund.isChecked());
                action = "Refund";
                break;
            case R.id.viewExpend:
                chExpend.setChecked(!chExpend.isChecked());
                action = "Expend";
                break;
            default:
                return;
        }

        EventHelper.logEvent("Select Filter", "Type", action);
    }

    /**
     * Copies the changed box's state into the matching flag of filterModel, so the model follows
     * the boxes live, including when the boxes are set from initialFilter. Ids other than the six
     * boxes are ignored.
     */
    private void onTypeCheckChanged(AppCompatCheckBox chBack, AppCompatCheckBox chGet, AppCompatCheckBox chPass, AppCompatCheckBox chPay, AppCompatCheckBox chRefund, AppCompatCheckBox chExpend, CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case R.id.cb_get: {
                filterModel.setGet(chGet.isChecked());
                break;
            }
            case R.id.cb_pay: {
                filterModel.setPay(chPay.isChecked());
                break;
            }
            case R.id.cb_back: {
                filterModel.setBack(chBack.isChecked());
                break;
            }
            case R.id.cb_pass: {
                filterModel.setPass(chPass.isChecked());
                break;
            }
            case R.id.cb_expendi: {
                filterModel.setExpend(chExpend.isChecked());
                break;
            }
            case R.id.cb_refund: {
                filterModel.setRefund(chRefund.isChecked());
                break;
            }
        }
    }

    /**
     * Shared by both clear buttons: the from-date button's id clears the from side and every other
     * id clears the to side. Zero marks the bound as unset.
     */
    private void clearDate(ImageButton fDateClearButton, AATextView fDate, ImageButton tDateClearButton, AATextView tDate, View v) {
        if (v.getId() == R.id.imgb_fDate) {
            fDateClearButton.setVisibility(View.GONE);
            fromDate = 0;
            fDate.setText("");
        } else {
            tDateClearButton.setVisibility(View.GONE);
            toDate = 0;
            tDate.setText("");
        }
    }

    /**
     * v is the label that was tapped to open the picker; the from-date label fills fromDate and
     * any other view fills toDate. The picked day goes into a new PersianCalendar, its millisecond
     * time is stored, and the label shows the from or to prefix string followed by cal.l().
     */
    private void onDateSelected(View v, AATextView fDate, ImageButton fDateClearButton, ImageButton tDateClearButton, AATextView tDate, DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        if (v.getId() == R.id.fDatePayment) {
            PersianCalendar cal = new PersianCalendar();
            cal.o(year, monthOfYear, dayOfMonth);
            this.fromDate = cal.getTimeInMillis();
            fDate.setText(String.valueOf(T().getString(R.string.from_date) + cal.l()));
            fDateClearButton.setVisibility(View.VISIBLE);

            EventHelper.logEvent("Select Filter", "Type", "From Date Payment");
        } else {
            PersianCalendar cal = new PersianCalendar();
            cal.o(year, monthOfYear, dayOfMonth);
            this.toDate = cal.getTimeInMillis();
            tDateClearButton.setVisibility(View.VISIBLE);
            EventHelper.logEvent("Select Filter", "Type", "to Date Payment");
            tDate.setText(String.valueOf(T().getString(R.string.to_date) + cal.l()));
        }
    }

    /**
     * Both date labels share this method; the clicked view is captured in the callback so
     * onDateSelected knows which bound to fill.
     */
    private void showDatePicker(AATextView fDate, ImageButton fDateClearButton, ImageButton tDateClearButton, AATextView tDate, View v) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) ->
                        onDateSelected(v, fDate, fDateClearButton, tDateClearButton, tDate, view, year, monthOfYear, dayOfMonth),
                calendar.n(), calendar.j(), calendar.h()
        );
        dpd.show(this.fragmentManager, "dialog");
    }

    /**
     * Runs on the select button. At least one type box must be checked; otherwise the type area is
     * animated, a toast is shown and nothing is passed on. Each text field then sets its value, or
     * null when empty, the dates are copied in, the listener receives filterModel and g2() runs
     * last.
     */
    private void applyFilter(AppCompatCheckBox chPass, AppCompatCheckBox chPay, AppCompatCheckBox chGet, AppCompatCheckBox chBack, AppCompatCheckBox chExpend, AppCompatCheckBox chRefund, AAEditText edtName, AAEditText edtTAmount, AAEditText edtFAmount, AAEditText edtTCheck, AAEditText edtFCheck, View v, View clickedView) {
        if (!chPass.isChecked() && !chPay.isChecked() && !chGet.isChecked() && !chBack.isChecked() && !chExpend.isChecked() && !chRefund.isChecked()) {
            new TextAnimator().animate(v.findViewById(R.id.view_check_type));
            Helper.showToast("هیچ چکی انتخاب نشده", o());
            return;
        }
        // A name needs at least two characters; a single character counts as no name.
        if (edtName.getText().toString().length() > 1) {
            filterModel.setName(edtName.getText().toString());

            EventHelper.logEvent("Select Filter", "Type", "Name");
        } else {
            filterModel.setName(null);
        }
        if (selectedBank != null) {
            // The bank id is stored in its string form.
            filterModel.setBankId(String.valueOf(selectedBank.getId()));

            EventHelper.logEvent("Select Filter", "Type", "Bank");
        }
        if (edtTAmount.getText().toString().length() > 0) {
            // Group commas from the formatting watcher are removed, so "1,250,000" is stored as
            // "1250000".
            filterModel.setToAmount(edtTAmount.getText().toString().replace(",", ""));
            EventHelper.logEvent("Select Filter", "Type", "to Amount");
        } else {
            filterModel.setToAmount(null);
        }

        if (edtFAmount.getText().toString().length() > 0) {
            filterModel.setFromAmount(edtFAmount.getText().toString().replace(",", ""));
            EventHelper.logEvent("Select Filter", "Type", "From Amount");
        } else {
            filterModel.setFromAmount(null);
        }

        // Check numbers are stored as typed, with no comma stripping.
        if (edtTCheck.getText().toString().length() > 0) {
            filterModel.setToCheckNumber(edtTCheck.getText().toString());
            EventHelper.logEvent("Select Filter", "Type", "to Check number");
        } else {
            filterModel.setToCheckNumber(null);
        }

        if (edtFCheck.getText().toString().length() > 0) {
            filterModel.setFromCheckNumber(edtFCheck.getText().toString());
            EventHelper.logEvent("Select Filter", "Type", "from Check number");
        } else {
            filterModel.setFromCheckNumber(null);
        }
        // Zero dates are passed through as they are, meaning no bound.
        filterModel.setToDate(toDate);
        filterModel.setFromDate(fromDate);

        // The same filterModel instance is handed over, so later check-box changes in this dialog
        // keep writing to the object the listener received.
        filterListener.onFilterSelected(filterModel);
        g2();
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        // style 1: dialog without title
        q2(1, R.style.FragmentDialog);
    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_select_filter, container,
                false);
        logDialogView("Filter");

        i2().setCancelable(true);
        // A new model is made each time the view is built; every listener below writes to this
        // instance.
        filterModel = new QueryHelper.FilterModel();


        calendar = new PersianCalendar(System.currentTimeMillis());
        calendar.set(PersianCalendar.HOUR_OF_DAY, 10);
        AAEditText edtName = v.findViewById(R.id.edtName);
        AATextView txtBank = v.findViewById(R.id.txtBank);
        View imgCancelBank = v.findViewById(R.id.imgCancelBank);
        txtBank.setOnClickListener((View view) -> openBankPicker(txtBank, imgCancelBank, view));
        imgCancelBank.setOnClickListener((View view) -> clearBank(txtBank, view));


        FloatingActionButton fabSelect = v.findViewById(R.id.fab_select);
        AppCompatCheckBox chGet = v.findViewById(R.id.cb_get);
        AppCompatCheckBox chPass = v.findViewById(R.id.cb_pass);
        AppCompatCheckBox chPay = v.findViewById(R.id.cb_pay);
        AppCompatCheckBox chBack = v.findViewById(R.id.cb_back);
        AppCompatCheckBox chExpend = v.findViewById(R.id.cb_expendi);
        AppCompatCheckBox chRefund = v.findViewById(R.id.cb_refund);
        View viewBack = v.findViewById(R.id.viewBack);
        View viewPass = v.findViewById(R.id.viewPass);
        View viewGet = v.findViewById(R.id.viewGet);
        View viewPay = v.findViewById(R.id.viewPay);
        View viewRefund = v.findViewById(R.id.viewRefund);
        View viewExpend = v.findViewById(R.id.viewExpend);
        // Pay starts true in the model before any box is touched.
        filterModel.setPay(true);
        // Row taps go through onTypeClicked and box changes through onTypeCheckChanged; a row tap
        // toggles the box and so reaches the model through the second listener.
        View.OnClickListener onTypeChecked = (View v1) -> onTypeClicked(chBack, chGet, chPass, chPay, chExpend, chRefund, v1);
        CompoundButton.OnCheckedChangeListener onTypeCheckListener = (CompoundButton buttonView, boolean isChecked) -> onTypeCheckChanged(chBack, chGet, chPass, chPay, chRefund, chExpend, buttonView, isChecked);
        chGet.setOnCheckedChangeListener(onTypeCheckListener);
        chBack.setOnCheckedChangeListener(onTypeCheckListener);
        chPass.setOnCheckedChangeListener(onTypeCheckListener);
        chPay.setOnCheckedChangeListener(onTypeCheckListener);
        chExpend.setOnCheckedChangeListener(onTypeCheckListener);
        chRefund.setOnCheckedChangeListener(onTypeCheckListener);
        viewGet.setOnClickListener(onTypeChecked);
        viewBack.setOnClickListener(onTypeChecked);
        viewPass.setOnClickListener(onTypeChecked);
        viewPay.setOnClickListener(onTypeChecked);
        viewExpend.setOnClickListener(onTypeChecked);
        viewRefund.setOnClickListener(onTypeChecked);

        AAEditText fCheckNumber = v.findViewById(R.id.fCheckNumber);
        AAEditText tCheckNumber = v.findViewById(R.id.toCheckNumber);
        AATextView fDatePayment = v.findViewById(R.id.fDatePayment);
        AATextView tDatePayment = v.findViewById(R.id.tDatePayment);
        ImageButton imgbFDate = v.findViewById(R.id.imgb_fDate);
        ImageButton imgbTDate = v.findViewById(R.id.imgb_tDate);
        // One listener serves both clear buttons; clearDate tells them apart by id.
        View.OnClickListener dateClickListener = (View v1) ->
                clearDate(imgbFDate, fDatePayment, imgbTDate, tDatePayment, v1);

        imgbTDate.setOnClickListener(dateClickListener);
        imgbFDate.setOnClickListener(dateClickListener);

        // One listener serves both date labels; the tapped label is passed on as v1.
        View.OnClickListener onDateClick = (View v1) ->
                showDatePicker(fDatePayment, imgbFDate, imgbTDate, tDatePayment, v1);
        fDatePayment.setOnClickListener(onDateClick);
        tDatePayment.setOnClickListener(onDateClick);

        AAEditText fAmount = v.findViewById(R.id.fAmount);
        AAEditText tAmount = v.findViewById(R.id.tAmount);


        // re-format the typed amount with group separators
        fAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Empty text, for example after the field is cleared, is left alone.
                if (s.length() > 0) {
                    String str = s.toString().replace(",", "");
                    if (!str.equals("")) {
                        try {
                            // The watcher is removed while setText runs so the rewrite does not
                            // trigger onTextChanged again and loop, and is added back afterwards.
                            // The digits are reformatted by BaseApplication.numberFormat and the
                            // cursor is moved to the end.
                            fAmount.removeTextChangedListener(this);

                            String value = BaseApplication.numberFormat.format(Long.parseLong(str));
                            fAmount.setText(value);
                            fAmount.setSelection(value.length());

                            fAmount.addTextChangedListener(this);
                        } catch (Exception e) {
                            // If parsing fails, such as a value too large for a long, the error is
                            // logged and the watcher is not added back, so this field is not
                            // reformatted after that.
                            fAmount.removeTextChangedListener(this);
                            Logger.error(e, "onTextChanged: ");
                        }
                    }
                }
            }
        });

        tAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Same reformatting as the from-amount watcher, with the same remove-then-add
                // order around setText.
                if (s.length() > 0) {
                    String str = s.toString().replace(",", "");
                    if (!str.equals("")) {
                        try {
                            tAmount.removeTextChangedListener(this);

                            String value = BaseApplication.numberFormat.format(Long.parseLong(str));
                            tAmount.setText(value);
                            tAmount.setSelection(value.length());

                            tAmount.addTextChangedListener(this);
                        } catch (Exception e) {
                            tAmount.removeTextChangedListener(this);
                            Logger.error(e, "onTextChanged: ");
                        }
                    }
                }
            }
        });

        // The argument order tAmount, fAmount, tCheckNumber, fCheckNumber matches applyFilter's
        // to-before-from parameters.
        fabSelect.setOnClickListener((View view) -> applyFilter(chPass, chPay, chGet, chBack, chExpend, chRefund, edtName, tAmount, fAmount, tCheckNumber, fCheckNumber, v, view));

        // Restoring runs only when withFilter was called before the view was built.
        if (initialFilter != null) {

            chBack.setChecked(initialFilter.isBack());
            chPass.setChecked(initialFilter.isPass());
            chPay.setChecked(initialFilter.isPay());
            chGet.setChecked(initialFilter.isGet());
            chExpend.setChecked(initialFilter.isExpend());
            chRefund.setChecked(initialFilter.isRefund());

            edtName.setText(initialFilter.getName());
            AppDatabase appDatabase = AppDatabase.getInstance(w());
            if (initialFilter.getBankId() != null) {
                // The stored id string is parsed back to an int and the bank is read from the bank
                // DAO on the current thread.
                selectedBank = appDatabase.bankDao().findById(Integer.parseInt(initialFilter.getBankId()));
                txtBank.setText(selectedBank.getName());
                imgCancelBank.setVisibility(View.VISIBLE);
            } else {
                imgCancelBank.setVisibility(View.GONE);
                txtBank.setText("");
            }

            // Setting non-empty amounts fires the amount watchers, so the restored values are
            // shown with separators again.
            fAmount.setText(initialFilter.getFromAmount());
            tAmount.setText(initialFilter.getToAmount());
            fCheckNumber.setText(initialFilter.getFromCheckNumber());
            tCheckNumber.setText(initialFilter.getToCheckNumber());


            // Dates are restored only when non-zero, and the fields are set as well, so applying
            // again without changes keeps the same bounds.
            if (initialFilter.getFromDate() != 0) {
                fromDate = initialFilter.getFromDate();
                fDatePayment.setText(String.valueOf(T().getString(R.string.from_date) + new PersianCalendar(initialFilter.getFromDate()).l()));
                imgbFDate.setVisibility(View.VISIBLE);
            }
            if (initialFilter.getToDate() != 0) {
                toDate = initialFilter.getToDate();
                imgbTDate.setVisibility(View.VISIBLE);
                tDatePayment.setText(String.valueOf(T().getString(R.string.to_date) + new PersianCalendar(initialFilter.getToDate()).l()));
            }
        }
        return v;
    }

    /**
     * Chainable setter that returns this; the filter is read when the view is built.
     */
    public DialogFragmentFilter withFilter(QueryHelper.FilterModel filterModel) {
        initialFilter = filterModel;
        return this;
    }

    /**
     * Chainable setter for the listener applyFilter calls.
     */
    public DialogFragmentFilter withListener(onFilterListener listener) {
        filterListener = listener;
        return this;
    }

    /**
     * Chainable setter for the manager the date picker uses.
     */
    public DialogFragmentFilter withFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Callback receiving the filter built by applyFilter.
     */
    interface onFilterListener {

        void onFilterSelected(QueryHelper.FilterModel filterModel);
    }
}
