/*
 * Shows a dialog that asks for a counterparty name and fills its title, description and confirm
 * label from fields, then reports the result through a ClickListener. The chainable setters must
 * be called before the view is created, because onCreateView reads the fields once. Confirm passes
 * the typed name, or a fixed fallback, to onNameEntered and then calls onConfirm. Cancel calls
 * onCancel, and both buttons dismiss the dialog.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;

public class DialogFragmentCounterParty extends MyDialogFragment {

    private String titleText = "";
    private String positiveButtonText;
    private String descriptionText;
    private ClickListener clickListener ;
    /**
     * Applied to the cancel button with setVisibility at the end of onCreateView, so View.GONE or
     * View.INVISIBLE hides it.
     */
    private int negativeButtonVisibility = View.VISIBLE;
    private int titleVisibility = View.VISIBLE;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_counter_party, container, false);
        getDialog().setCanceledOnTouchOutside(true);

        AAButton pos = (AAButton) rootView.findViewById(R.id.btn_pos);
        AAButton neg = (AAButton) rootView.findViewById(R.id.btn_neg);
        AATextView txtTitle = (AATextView) rootView.findViewById(R.id.txt_title);
        AATextView txtDesc = (AATextView) rootView.findViewById(R.id.txt_desc);
        AAEditText edtPerson = (AAEditText) rootView.findViewById(R.id.edt_person);

        logDialogView("CounterParty");

        // The null checks keep the layout's own text when a field was never given a value.
        if ( titleText != null ) {
            txtTitle.setText(titleText);
        }
        setCancelable(true);
        if ( positiveButtonText != null ) {
            pos.setText(positiveButtonText);
        }
        if ( descriptionText != null ) {
            txtDesc.setText(descriptionText);
        }

        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( clickListener != null ) clickListener.onCancel(v);
                dismiss();
            }
        });

        pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = edtPerson.getText().toString();
                if ( clickListener != null ) {
                    // A name of length 0 or 1 is replaced by the fixed fallback: "A" is reported
                    // as the fallback, while "Al" passes through unchanged. With a listener set,
                    // onNameEntered runs before onConfirm.
                    if ( s.length() > 1 )  clickListener.onNameEntered(s);
                    else clickListener.onNameEntered("بدون نام");
                }
                if ( clickListener != null ) clickListener.onConfirm(v);
                dismiss();
            }
        });

        // Visibility is applied from the fields as they stand at view creation, so a setter call
        // after the dialog is shown does not change it.
        neg.setVisibility(negativeButtonVisibility);
        txtTitle.setVisibility(titleVisibility);

        return rootView;
    }

    public DialogFragmentCounterParty setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Expects a View visibility constant and returns this so calls can be chained.
     */
    public DialogFragmentCounterParty setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
        return this;
    }

    public interface ClickListener {
        void onConfirm(View v);
        void onCancel(View v);
        void onNameEntered(String text);
    }
}
