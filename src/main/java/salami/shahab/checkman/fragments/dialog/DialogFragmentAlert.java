/*
 * Configurable confirm dialog with a title, a message and up to three buttons, set up by chaining
 * setters before it is shown. The setters only store values, and onCreateView applies them. It
 * falls back to built-in texts for the positive button, the negative button and the message. It
 * hides the title and the third button when they were not set. Each button forwards to the
 * matching ClickListener method and then calls g2().
 */
package salami.shahab.checkman.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import logging.Logger;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public class DialogFragmentAlert extends MyDialogFragment {

    private ClickListener listener;
    private String title;
    private String positiveText;
    private String negativeText;
    private String neverText;
    private String message;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Applied to the negative button in onCreateView; it starts as VISIBLE.
     */
    private int negativeVisibility = View.VISIBLE;


    public DialogFragmentAlert setMessage(String message) {
        this.message = message;
        return this;
    }

    public DialogFragmentAlert setUnusedVisibility(int Visibility) {

        return this;
    }

    /**
     * Passing null is allowed: the click handlers check for it and still run g2().
     */
    public DialogFragmentAlert setListener(ClickListener listener) {
        this.listener = listener;
        Logger.d("setListener: " + listener);
        return this;
    }

    public DialogFragmentAlert setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogFragmentAlert setNeverText(String neverText) {
        this.neverText = neverText;
        return this;
    }

    public DialogFragmentAlert setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }


    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    /**
     * Title of dialog message
     *
     * @param title Title
     */
    public DialogFragmentAlert setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment, container, false);
        // Unlike the button paths, a touch outside cancels the dialog without calling any
        // ClickListener method; only onDismiss runs.
        i2().setCanceledOnTouchOutside(true);
        AAButton btn_pos = view.findViewById(R.id.btn_pos);
        AAButton btn_neg = view.findViewById(R.id.btn_neg);
        AAButton btn_never = view.findViewById(R.id.btn_never);
        AATextView txt_title = view.findViewById(R.id.txt_title);
        AATextView txt_message = view.findViewById(R.id.txt_desc);

        // With no title, the message is passed to logDialogView instead, so the logged text still
        // names the dialog's content.
        if (title != null) {

            txt_title.setText(title);
            txt_title.setVisibility(View.VISIBLE);
            logDialogView(title);
        } else {

            txt_title.setVisibility(View.GONE);
            logDialogView(message);
        }

        V1(true);

        if (positiveText == null) {
            btn_pos.setText(T().getString(R.string.ok));
        } else {
            btn_pos.setText(positiveText);
        }

        if (negativeText == null) {

            btn_neg.setText(T().getString(R.string.cancel));
        } else {

            btn_neg.setText(negativeText);
        }

        // A missing message falls back to a fixed placeholder string rather than leaving the text
        // view empty.
        if (message == null) {
            txt_message.setText("توضیحات");
        } else {
            txt_message.setText(message);
        }

        // The third button exists only when setNeverText was called; otherwise it is GONE and
        // takes no space.
        if (neverText != null) {
            btn_never.setText(neverText);
            btn_never.setVisibility(View.VISIBLE);
        } else {
            btn_never.setVisibility(View.GONE);
        }
        btn_neg.setOnClickListener(this::onNegativeClick);
        btn_pos.setOnClickListener(this::onPositiveClick);
        btn_never.setOnClickListener(this::onNeverClick);

        btn_neg.setVisibility(negativeVisibility);

        return view;
    }

    /**
     * Each handler calls the listener first and g2() second, whether or not a listener was set.
     */
    private void onNeverClick(View view) {
        if (listener != null)
            listener.onNeverClick(view);
        g2();
    }

    private void onNegativeClick(View view) {
        if (listener != null)
            listener.onNegativeClick(view);
        g2();
    }

    private void onPositiveClick(View view) {
        if (listener != null)
            listener.onPositiveClick(view);
        g2();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null)
            dismissListener.onDismiss(dialog);
        super.onDismiss(dialog);
    }

    public interface ClickListener {
        void onNegativeClick(View view);

        void onPositiveClick(View view);

        void onNeverClick(View view);
    }
}
