/*
 * Asks the user for a counterparty name in a text field. The positive button reads the text and
 * passes it to ClickListener.onSelectName, or passes null when it is shorter than two characters;
 * it then calls onClickPositive and dismisses. The negative button calls onClickNegative and
 * dismisses. Title visibility comes from setTitleVisibility and is applied when the view is built.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;

@AndroidEntryPoint
public class DialogFragmentCounterParty extends Hilt_DialogFragmentCounterParty {

    private String title = "", desc, posText;
    private ClickListener listener;
    private int negVisibility = View.VISIBLE;
    /**
     * Applied to the title view at the end of onCreateView. It takes View.VISIBLE, View.INVISIBLE
     * or View.GONE, so set it before the dialog is shown.
     */
    private int titleVisibility = View.VISIBLE;

    public interface ClickListener {
        void onClickNegative(View v);

        void onClickPositive(View v);

        void onSelectName(String name);
    }

    public DialogFragmentCounterParty setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogFragmentCounterParty setTitleVisibility(int titleVsibility) {
        this.titleVisibility = titleVsibility;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.dialog_fragment_counter_party, container, false);
        // Tapping outside cancels the dialog with no ClickListener call and no name passed on.
        getDialog().setCanceledOnTouchOutside(true);
        // Get field from view
        final AAButton btn_pos = convertView.findViewById(R.id.btn_pos);
        final View btn_neg = convertView.findViewById(R.id.btn_neg);
        final AATextView txt_title = convertView.findViewById(R.id.txt_title);
        final TextView txt_desc = convertView.findViewById(R.id.txt_desc);
        final AAEditText edt_person = (AAEditText) convertView.findViewById(R.id.edt_person);
        setScreenName("Dialog_CounterParty");
        if (title != null) {
            txt_title.setText(title);
        }
        setRetainInstance(true);

        if (posText != null)
            btn_pos.setText(posText);
        if (desc != null)
            txt_desc.setText(desc);


        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickNegative(v);
                dismiss();
            }
        });

        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names of 0 or 1 characters count as no name: an empty field or "a" sends null,
                // while "ab" is passed on unchanged. The text is not trimmed, so two spaces count
                // as a name.
                String name = edt_person.getText().toString();
                if (listener != null)
                    if (name.length() > 1) {
                        listener.onSelectName(name);
                    } else {
                        listener.onSelectName(null);
                    }
                // When a listener is set, onSelectName always runs before onClickPositive, so the
                // listener can keep the name and act on it in the positive callback.
                if (listener != null)
                    listener.onClickPositive(v);
                dismiss();
            }
        });

        btn_neg.setVisibility(negVisibility);
        // Applied after the texts are set. GONE removes the title from the layout entirely.
        txt_title.setVisibility(titleVisibility);

        return convertView;
    }
}
