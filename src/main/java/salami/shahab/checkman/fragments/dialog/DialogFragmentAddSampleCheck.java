/*
 * Dialog for entering a check amount and payment date, prefilled from setCheck when a model is
 * given, that hands a new CheckModel to the ReturnCheck listener. The amount field reformats
 * itself with BaseApplication.numberFormat as the user types. The date text opens a Persian date
 * picker, and the chosen date is stored in pdtmNow. submit builds the result from the field and
 * pdtmNow, so the date shown and the date returned come from the same calendar.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;

import animation.TextAnimator;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.date.DatePickerDialog;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class DialogFragmentAddSampleCheck extends MyDialogFragment {

    private ReturnCheck listener;
    private CheckModel check;
    /**
     * Holds the payment date: now when the view is created, the check's date when editing, or the
     * picker's choice after updatePaymentDate.
     */
    private PersianCalendar pdtmNow;


    /**
     * Set check
     *
     * @param check model
     */
    public void setCheck(CheckModel check) {
        this.check = check;
    }


    public void setListener(ReturnCheck listener) {
        this.listener = listener;
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add_s_check, container, false);
        // Touching outside does not cancel this dialog.
        i2().setCanceledOnTouchOutside(false);

        logDialogView("Check Add Raasi Sample ");

        pdtmNow = new PersianCalendar();
        final AAEditText edt_amount = view.findViewById(R.id.edt_amount);
        final AATextView txt_date = view.findViewById(R.id.txt_date);
        final FloatingActionButton fab_done = view.findViewById(R.id.fab_done);
        fab_done.setOnClickListener(v -> submit(edt_amount,v));
        txt_date.setText(String.valueOf(T().getString(R.string.date_payment) + pdtmNow.getPersianDateString()));
        txt_date.setOnClickListener(v -> showDatePicker(txt_date,v));

        edt_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Strips commas, parses the digits as a long and writes back the formatted text; for
            // example "12,3456" becomes 123456 before formatting. The watcher is detached while
            // setText runs so its own change does not retrigger it, and the cursor is moved to the
            // end of the new text.
            public void afterTextChanged(Editable editable) {


                if (editable.length() > 0) {

                    String str = editable.toString().replace(",", "");
                    if (!str.equals("")) {
                        try {
                            edt_amount.removeTextChangedListener(this);
                            String formattedString = BaseApplication.numberFormat.format(Long.parseLong(str));
                            edt_amount.setText(formattedString);
                            edt_amount.setSelection(formattedString.length());
                            edt_amount.addTextChangedListener(this);
                        } catch (Exception e) {
                            edt_amount.removeTextChangedListener(this);
                        }
                    }
                }
            }
        });

        // The watcher is attached before this prefill, so the amount set here also passes through
        // the formatting above.
        if (check != null) {

            edt_amount.setText(BaseApplication.numberFormat.format(check.getAmount()));
            pdtmNow = new PersianCalendar((long) check.getPaymentDate());
            txt_date.setText(String.valueOf(T().getString(R.string.date_payment) + pdtmNow.getPersianDateString()));
        }
        return view;
    }

    private void submit(AAEditText aaEditText, View view) {

        // Commas are removed so that, say, "1,500" parses as 1500.0; an empty field takes the else
        // branch instead.
        String _amount = aaEditText.getText().toString().replaceAll(",", "");
        if (_amount.length() > 0) {
            CheckModel checkModel = new CheckModel();
            checkModel.setAmount(Double.parseDouble(_amount));
            checkModel.setPaymentDate(pdtmNow.getTimeInMillis());
            // The listener is optional; without one the values are discarded, but g2() still runs.
            if (listener != null)
                listener.onCheckReturned(checkModel);
            g2();
        } else {
            new TextAnimator().animate(aaEditText);
            Helper.showActivityToast(Helper.getString2(w(), R.string.wrong_amount), o());
        }
    }

    private void showDatePicker(AATextView txt_date, View v) {

        DatePickerDialog pickerDialog = DatePickerDialog.newInstance(
                (view1, year, monthOfYear, dayOfMonth) ->
                        this.updatePaymentDate(txt_date, view1, year, monthOfYear, dayOfMonth), pdtmNow.getPersianYear(), pdtmNow.getPersianMonth(), pdtmNow.getPersianDay());
        pickerDialog.show(o().getFragmentManager(), "txt_date_payment");

    }

    private void updatePaymentDate(AATextView txt_date
            , DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        pdtmNow.setPersianDate(year, monthOfYear, dayOfMonth);
        // The picked day is fixed to 10:00:00.000 so the stored millis do not carry the time of
        // day at which the dialog was opened.
        pdtmNow.set(Calendar.HOUR_OF_DAY, 10);
        pdtmNow.set(Calendar.MINUTE, 0);
        pdtmNow.set(Calendar.MILLISECOND, 0);
        pdtmNow.set(Calendar.SECOND, 0);
        pdtmNow.set(Calendar.AM_PM, Calendar.AM);
        txt_date.setText(String.valueOf(T().getString(R.string.date_payment) + pdtmNow.getPersianDateString()));
    }

    public interface ReturnCheck {
        void onCheckReturned(CheckModel checkModel);
    }
}
