/*
 * Holds typed references to the views of the activty_pass layout: ten digit-key layouts btn0 to
 * btn9, four TextSwitchers, backspace and fingerprint controls, plus title texts and buttons.
 * inflate builds the view tree from that layout and hands its root to bind. bind finds each child
 * by ID in a fixed order and, only when all are present, passes them by position to the private
 * constructor. The first absent view aborts binding with a NullPointerException naming its
 * resource, so no partly filled binding is ever returned. All fields are final, so a binding does
 * not change after creation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public final class PassBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * These fields share their names with the custom view classes AAButton and AATextView. In this
     * class, Java reads such a name as the field in expressions and as the class in type
     * declarations.
     */
    @NonNull
    public final AAButton AAButton;

    @NonNull
    public final AAButton AAButton2;

    @NonNull
    public final AATextView AATextView;

    @NonNull
    public final LinearLayout btn0;

    @NonNull
    public final LinearLayout btn1;

    @NonNull
    public final LinearLayout btn2;

    @NonNull
    public final LinearLayout btn3;

    @NonNull
    public final LinearLayout btn4;

    @NonNull
    public final LinearLayout btn5;

    @NonNull
    public final LinearLayout btn6;

    @NonNull
    public final LinearLayout btn7;

    @NonNull
    public final LinearLayout btn8;

    @NonNull
    public final LinearLayout btn9;

    @NonNull
    public final AATextView edtTitle;

    @NonNull
    public final ImageView imageView20;

    /**
     * Some field names differ from layout IDs: btnBackspace is img_clear, btnFingerprint is
     * imgFinger, and digitSwitcher1 to digitSwitcher4 are swh_1 to swh_4. Search the layout by
     * those IDs.
     */
    @NonNull
    public final ImageButton btnBackspace;

    @NonNull
    public final ImageView btnFingerprint;

    /**
     * Refers to the same LinearLayout as rootView, not to a child view.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextSwitcher digitSwitcher1;

    @NonNull
    public final TextSwitcher digitSwitcher2;

    @NonNull
    public final TextSwitcher digitSwitcher3;

    @NonNull
    public final TextSwitcher digitSwitcher4;

    /**
     * Arguments are taken by position, and many parameters share a type, including ten
     * LinearLayouts in a row. bind must pass them in exactly this order; a swap still compiles but
     * puts views in the wrong fields.
     */
    private PassBinding(@NonNull LinearLayout rootView, @NonNull AAButton AAButton,
                        @NonNull AAButton AAButton2, @NonNull AATextView AATextView, @NonNull LinearLayout btn0,
                        @NonNull LinearLayout btn1, @NonNull LinearLayout btn2, @NonNull LinearLayout btn3,
                        @NonNull LinearLayout btn4, @NonNull LinearLayout btn5, @NonNull LinearLayout btn6,
                        @NonNull LinearLayout btn7, @NonNull LinearLayout btn8, @NonNull LinearLayout btn9,
                        @NonNull AATextView edtTitle, @NonNull ImageView imageView20, @NonNull ImageButton imgClear,
                        @NonNull ImageView imgFinger, @NonNull LinearLayout main, @NonNull TextSwitcher swh_1,
                        @NonNull TextSwitcher swh_2, @NonNull TextSwitcher swh_3, @NonNull TextSwitcher swh_4) {
        this.rootView = rootView;
        this.AAButton = AAButton;
        this.AAButton2 = AAButton2;
        this.AATextView = AATextView;
        this.btn0 = btn0;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.edtTitle = edtTitle;
        this.imageView20 = imageView20;
        this.btnBackspace = imgClear;
        this.btnFingerprint = imgFinger;
        this.contentLayout = main;
        this.digitSwitcher1 = swh_1;
        this.digitSwitcher2 = swh_2;
        this.digitSwitcher3 = swh_3;
        this.digitSwitcher4 = swh_4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params come from the
     * layout alone.
     */
    @NonNull
    public static PassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, or addView throws
     * NullPointerException.
     */
    @NonNull
    public static PassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root suited to the parent. Attachment is deferred to the explicit addView below, so bind
        // always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activty_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs twenty-one lookups that search the views beneath rootView by ID. Each found child is
     * kept as a local and assembled only after every lookup has succeeded.
     */
    @NonNull
    public static PassBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks out with id still set to that view's ID. This
        // skips the return and falls through to the error path.
        missingId: {
            id = R.id.AAButton;
            AAButton AAButton = ViewBindings.findChildViewById(rootView, id);
            if (AAButton == null) {
                break missingId;
            }

            id = R.id.AAButton2;
            AAButton AAButton2 = ViewBindings.findChildViewById(rootView, id);
            if (AAButton2 == null) {
                break missingId;
            }

            id = R.id.AATextView;
            AATextView AATextView = ViewBindings.findChildViewById(rootView, id);
            if (AATextView == null) {
                break missingId;
            }

            id = R.id.btn0;
            LinearLayout btn0 = ViewBindings.findChildViewById(rootView, id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn1;
            LinearLayout btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            LinearLayout btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            LinearLayout btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn4;
            LinearLayout btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn5;
            LinearLayout btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn6;
            LinearLayout btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn7;
            LinearLayout btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn8;
            LinearLayout btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn9;
            LinearLayout btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.edtTitle;
            AATextView edtTitle = ViewBindings.findChildViewById(rootView, id);
            if (edtTitle == null) {
                break missingId;
            }

            id = R.id.imageView20;
            ImageView imageView20 = ViewBindings.findChildViewById(rootView, id);
            if (imageView20 == null) {
                break missingId;
            }

            // The backspace field is filled from this lookup of ID img_clear.
            id = R.id.img_clear;
            ImageButton imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.imgFinger;
            ImageView imgFinger = ViewBindings.findChildViewById(rootView, id);
            if (imgFinger == null) {
                break missingId;
            }

            // The root is cast, not looked up. It must be a LinearLayout; otherwise a
            // ClassCastException is thrown here, after the seventeen earlier lookups have already
            // succeeded.
            LinearLayout main = (LinearLayout) rootView;

            id = R.id.swh_1;
            TextSwitcher swh_1 = ViewBindings.findChildViewById(rootView, id);
            if (swh_1 == null) {
                break missingId;
            }

            id = R.id.swh_2;
            TextSwitcher swh_2 = ViewBindings.findChildViewById(rootView, id);
            if (swh_2 == null) {
                break missingId;
            }

            id = R.id.swh_3;
            TextSwitcher swh_3 = ViewBindings.findChildViewById(rootView, id);
            if (swh_3 == null) {
                break missingId;
            }

            id = R.id.swh_4;
            TextSwitcher swh_4 = ViewBindings.findChildViewById(rootView, id);
            if (swh_4 == null) {
                break missingId;
            }

            // rootView and main are the same object, passed twice to fill both rootView and
            // contentLayout.
            return new PassBinding((LinearLayout) rootView, AAButton, AAButton2, AATextView, btn0, btn1, btn2, btn3,
                    btn4, btn5, btn6, btn7, btn8, btn9, edtTitle, imageView20, imgClear, imgFinger, main, swh_1, swh_2,
                    swh_3, swh_4);
        }
        // Example: if btn0 through btn4 exist but btn5 does not, id holds R.id.btn5, and the
        // message names that resource in the form package:id/btn5.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
