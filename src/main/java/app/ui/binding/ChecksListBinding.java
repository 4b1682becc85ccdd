/*
 * Binds R.layout.fragment_list_checks, rooted at a RelativeLayout, into fields for its chip row,
 * three AAChipsButton chips, the RecyclerView, an image, a label and a layout. Both inflate
 * overloads end in bind, which finds each id under the root in order and throws naming the first
 * one missing. container is the root itself rather than a looked-up child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAChipsButton;
import salami.shahab.checkman.helper.View.AATextView;

/**
 * Binding for R.layout.fragment_list_checks. Some field names differ from their ids: emptyText comes
 * from text_when_view_is_empty and noDataLayout from txt_no_data.
 */
public final class ChecksListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout chips;

    @NonNull
    public final ImageView imgNoCheck;

    /**
     * Filled from the R.id.lst lookup; the field keeps the short name lst while the local in bind
     * and the constructor parameter are called list.
     */
    @NonNull
    public final RecyclerView lst;

    /**
     * Same RelativeLayout as rootView, assigned by a cast in bind, so no id check can fail for it.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AATextView emptyText;

    @NonNull
    public final AAChipsButton txtChipsAll;

    @NonNull
    public final AAChipsButton txtChipsGet;

    @NonNull
    public final AAChipsButton txtChipsPay;

    @NonNull
    public final LinearLayout noDataLayout;

    /**
     * Parameter names differ from several fields: list fills lst, and chipsAll, chipsGet and
     * chipsPay fill txtChipsAll, txtChipsGet and txtChipsPay. The argument order in bind must
     * match this order, since the three chips share a type and a swap would still compile.
     */
    private ChecksListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chips,
            @NonNull ImageView imgNoCheck, @NonNull RecyclerView list,
            @NonNull RelativeLayout container, @NonNull AATextView emptyText,
            @NonNull AAChipsButton chipsAll, @NonNull AAChipsButton chipsGet,
            @NonNull AAChipsButton chipsPay, @NonNull LinearLayout noDataLayout) {
        this.rootView = rootView;
        this.chips = chips;
        this.imgNoCheck = imgNoCheck;
        this.lst = list;
        this.container = container;
        this.emptyText = emptyText;
        this.txtChipsAll = chipsAll;
        this.txtChipsGet = chipsGet;
        this.txtChipsPay = chipsPay;
        this.noDataLayout = noDataLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChecksListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach getRoot to a view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChecksListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout's own root; the addView step
        // then attaches it on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_list_checks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChecksListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chips;
            LinearLayout chips = ViewBindings.findChildViewById(rootView, id);
            if (chips == null) {
                break missingId;
            }

            id = R.id.imgNoCheck;
            ImageView imgNoCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgNoCheck == null) {
                break missingId;
            }

            id = R.id.lst;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast runs after chips, imgNoCheck and lst are found but before the remaining
            // lookups. With a non-RelativeLayout root and a later missing id, the
            // ClassCastException comes first.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.text_when_view_is_empty;
            AATextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.txtChipsAll;
            AAChipsButton chipsAll = ViewBindings.findChildViewById(rootView, id);
            if (chipsAll == null) {
                break missingId;
            }

            id = R.id.txtChipsGet;
            AAChipsButton chipsGet = ViewBindings.findChildViewById(rootView, id);
            if (chipsGet == null) {
                break missingId;
            }

            id = R.id.txtChipsPay;
            AAChipsButton chipsPay = ViewBindings.findChildViewById(rootView, id);
            if (chipsPay == null) {
                break missingId;
            }

            id = R.id.txt_no_data;
            LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (noDataLayout == null) {
                break missingId;
            }

            // Reached once all eight lookups succeed, with the root passed both as rootView and as
            // container.
            return new ChecksListBinding((RelativeLayout) rootView, chips, imgNoCheck, list,
                    container, emptyText, chipsAll, chipsGet, chipsPay, noDataLayout);
        }
        // id still holds the lookup that returned null, for example R.id.txtChipsGet when that
        // chip is absent, and getResourceName turns it into its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
