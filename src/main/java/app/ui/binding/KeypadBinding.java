/*
 * Binds R.layout.activity_keypad, rooted at a LinearLayout, into fields for its AAMaterialButton
 * keys btn0 to btn9, btn00 and btn000, three ImageButtons and two AppCompatTextView text views.
 * The two inflate overloads end in bind, which looks up every id in order. It either builds the
 * instance through the private constructor or throws naming the first id that has no view.
 * container is the root itself, so it and getRoot return one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAMaterialButton;

public final class KeypadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The twelve AAMaterialButton fields share one type, so the constructor call in bind must list
     * them in parameter order; swapping two would compile but wire a key to the wrong field.
     */
    @NonNull
    public final AAMaterialButton btn0;

    @NonNull
    public final AAMaterialButton btn00;

    @NonNull
    public final AAMaterialButton btn000;

    @NonNull
    public final AAMaterialButton btn1;

    @NonNull
    public final AAMaterialButton btn2;

    @NonNull
    public final AAMaterialButton btn3;

    @NonNull
    public final AAMaterialButton btn4;

    @NonNull
    public final AAMaterialButton btn5;

    @NonNull
    public final AAMaterialButton btn6;

    @NonNull
    public final AAMaterialButton btn7;

    @NonNull
    public final AAMaterialButton btn8;

    @NonNull
    public final AAMaterialButton btn9;

    @NonNull
    public final ImageButton btnClean;

    @NonNull
    public final ImageButton btnClear;

    @NonNull
    public final ImageButton btnDone;

    /**
     * Not looked up by id: bind casts the root to LinearLayout and stores it here as well as in
     * rootView.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Filled from the id txt_horof, while resultText comes from txt_result.
     */
    @NonNull
    public final AppCompatTextView horofText;

    @NonNull
    public final AppCompatTextView resultText;

    /**
     * Private, so bind is the only way to create an instance; the parameter order mirrors the
     * field order, and the same root arrives twice, as rootView and as container.
     */
    private KeypadBinding(@NonNull LinearLayout rootView, @NonNull AAMaterialButton btn0,
            @NonNull AAMaterialButton btn00, @NonNull AAMaterialButton btn000,
            @NonNull AAMaterialButton btn1, @NonNull AAMaterialButton btn2,
            @NonNull AAMaterialButton btn3, @NonNull AAMaterialButton btn4,
            @NonNull AAMaterialButton btn5, @NonNull AAMaterialButton btn6,
            @NonNull AAMaterialButton btn7, @NonNull AAMaterialButton btn8,
            @NonNull AAMaterialButton btn9, @NonNull ImageButton btnClean,
            @NonNull ImageButton btnClear, @NonNull ImageButton btnDone,
            @NonNull LinearLayout container, @NonNull AppCompatTextView horofText,
            @NonNull AppCompatTextView resultText) {
        this.rootView = rootView;
        this.btn0 = btn0;
        this.btn00 = btn00;
        this.btn000 = btn000;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.btnClean = btnClean;
        this.btnClear = btnClear;
        this.btnDone = btnDone;
        this.container = container;
        this.horofText = horofText;
        this.resultText = resultText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeypadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes get no parent to build params
        // from, and the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's own root rather than parent, which
        // is what bind needs. The addView step then attaches it on request and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_keypad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeypadBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the id of the failing lookup survives the break
        // and is used on the error path.
        int id;
        missingId: {
            id = R.id.btn0;
            // The generic lookup result is cast to AAMaterialButton by this assignment, so a view
            // under this id of another class fails with a ClassCastException rather than a
            // missing-view error.
            AAMaterialButton btn0 = ViewBindings.findChildViewById(rootView, id);
            if (btn0 == null) {
                break missingId;
            }

            id = R.id.btn00;
            AAMaterialButton btn00 = ViewBindings.findChildViewById(rootView, id);
            if (btn00 == null) {
                break missingId;
            }

            id = R.id.btn000;
            AAMaterialButton btn000 = ViewBindings.findChildViewById(rootView, id);
            if (btn000 == null) {
                break missingId;
            }

            id = R.id.btn1;
            AAMaterialButton btn1 = ViewBindings.findChildViewById(rootView, id);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn2;
            AAMaterialButton btn2 = ViewBindings.findChildViewById(rootView, id);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn3;
            AAMaterialButton btn3 = ViewBindings.findChildViewById(rootView, id);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn4;
            AAMaterialButton btn4 = ViewBindings.findChildViewById(rootView, id);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn5;
            AAMaterialButton btn5 = ViewBindings.findChildViewById(rootView, id);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn6;
            AAMaterialButton btn6 = ViewBindings.findChildViewById(rootView, id);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn7;
            AAMaterialButton btn7 = ViewBindings.findChildViewById(rootView, id);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn8;
            AAMaterialButton btn8 = ViewBindings.findChildViewById(rootView, id);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn9;
            AAMaterialButton btn9 = ViewBindings.findChildViewById(rootView, id);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.btnClean;
            ImageButton btnClean = ViewBindings.findChildViewById(rootView, id);
            if (btnClean == null) {
                break missingId;
            }

            id = R.id.btnClear;
            ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnDone;
            ImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            // The cast comes after all fifteen button lookups but before the two text lookups, so
            // a non-LinearLayout root fails here even if txt_horof or txt_result is also missing.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.txt_horof;
            AppCompatTextView horofText = ViewBindings.findChildViewById(rootView, id);
            if (horofText == null) {
                break missingId;
            }

            id = R.id.txt_result;
            AppCompatTextView resultText = ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups found a view; the argument order must match
            // the constructor exactly, since most arguments share a type.
            return new KeypadBinding((LinearLayout) rootView, btn0, btn00, btn000, btn1, btn2, btn3,
                    btn4, btn5, btn6, btn7, btn8, btn9, btnClean, btnClear, btnDone, container,
                    horofText, resultText);
        }
        // The break leaves id at the first missing view in lookup order, so with btn5 and btnDone
        // both absent the message names btn5; getResourceName gives its full package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
