/*
 * Builds a configurable alert dialog. Callers chain the setters to supply the title, description,
 * button labels and a ClickListener, then show the dialog. When the view is built, each unset text
 * falls back to a default, and the title and third button are hidden when their text is null.
 * Every button forwards its click to the listener, if one is set, and then dismisses the dialog.
 * The instance is retained, so the values set survive recreation.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.hilt.android.AndroidEntryPoint;

import logging.Logger;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

@AndroidEntryPoint
public class DialogFragmentAlert extends Hilt_DialogFragmentAlert {

    /**
     * Each stays null until its setter runs. In onCreateView a null value selects either a default
     * text or a hidden view.
     */
    private String title, desc, posText, negText, neverText;
    private ClickListener listener;
    private DialogInterface.OnDismissListener onDismissListener;
    private int negVisibility = View.VISIBLE;

    /**
     * Callbacks for the three buttons. Each one runs before the dialog is dismissed.
     */
    public interface ClickListener {
        void onClickNegative(View v);

        void onClickPositive(View v);

        void onClickNever(View v);
    }

    /**
     * Setters return this so that calls can chain. They only store the value, so they take effect
     * only when called before onCreateView builds the view.
     */
    public DialogFragmentAlert setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogFragmentAlert setPosText(String posText) {
        this.posText = posText;
        return this;
    }


    @Deprecated
    public DialogFragmentAlert setTitleVisibility(int titleVsibility) {
        return this;
    }


    public DialogFragmentAlert setNeverText(String neverText) {
        this.neverText = neverText;
        return this;
    }

    public DialogFragmentAlert setNegText(String negText) {
        this.negText = negText;
        return this;
    }


    public DialogFragmentAlert setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public DialogFragmentAlert setListener(ClickListener listener) {
        this.listener = listener;
        Logger.Companion.d("setListener: " + listener);
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.dialog_fragment, container, false);
        // Tapping outside cancels the dialog without calling any ClickListener method.
        getDialog().setCanceledOnTouchOutside(true);
        // Get field from view
        AAButton btn_pos = (AAButton) convertView.findViewById(R.id.btn_pos);
        AAButton btn_neg = (AAButton) convertView.findViewById(R.id.btn_neg);
        AAButton btn_never = (AAButton) convertView.findViewById(R.id.btn_never);
        AATextView txt_title = (AATextView) convertView.findViewById(R.id.txt_title);
        TextView txt_desc = (AATextView) convertView.findViewById(R.id.txt_desc);
        // With a title, the title view shows it and the title also names the screen. Without one,
        // the title view is removed from the layout (GONE) and desc names the screen instead.
        if (title != null) {
            txt_title.setText(title);
            txt_title.setVisibility(View.VISIBLE);
            setScreenName(title);
        } else {
            txt_title.setVisibility(View.GONE);
            setScreenName(desc);
        }
        // Keeps this instance across configuration changes, so the texts and listener stored by
        // the setters stay in place when the view is rebuilt.
        setRetainInstance(true);

        // A null label falls back to the ok string from resources, and likewise the negative label
        // to cancel.
        if (posText != null) {
            btn_pos.setText(posText);
        } else {
            btn_pos.setText(getResources().getString(R.string.ok));
        }
        if (negText != null) {
            btn_neg.setText(negText);
        } else {
            btn_neg.setText(getResources().getString(R.string.cancel));
        }
        if (desc != null) {
            txt_desc.setText(desc);
        } else {
            // Without desc, a fixed placeholder text is shown in its place.
            txt_desc.setText("توضیحات");
        }
        // The third button appears only when neverText was set. Otherwise it is GONE and cannot be
        // clicked.
        if (neverText != null) {
            btn_never.setText(neverText);
            btn_never.setVisibility(View.VISIBLE);
        } else {
            btn_never.setVisibility(View.GONE);
        }


        // The listener is optional, and a click with no listener still dismisses. The callback
        // runs before dismiss, so it runs while the dialog is still showing.
        btn_neg.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickNegative(v);
            dismiss();
        });

        btn_pos.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickPositive(v);
            dismiss();
        });

        btn_never.setOnClickListener(v -> {
            if (listener != null)
                listener.onClickNever(v);
            dismiss();
        });

        btn_neg.setVisibility(negVisibility);

        return convertView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null)
            onDismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

}
