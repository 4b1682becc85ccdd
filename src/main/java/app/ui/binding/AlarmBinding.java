/*
 * Binds the views of R.layout.activity_alarm, whose root is a FrameLayout, into one object with a
 * typed public field per view: image views, three image buttons, two linear layouts, AATextView
 * labels and one AATextViewUnitMoney. Both inflate overloads end in bind, which looks up every id
 * under the root in a fixed order. It either builds the binding through the private constructor or
 * throws on the first id it cannot find. No state exists beyond the final fields, so an instance
 * stays tied to the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;

public final class AlarmBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot; bind casts the
     * passed view to FrameLayout, so a root of another type fails with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field below is final and set once by the private constructor, so callers read
     * the views directly but cannot replace one after bind returns.
     */
    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView15;

    @NonNull
    public final ImageView imgAmount;

    @NonNull
    public final ImageView imgBank;

    @NonNull
    public final ImageButton imgCall;

    @NonNull
    public final ImageButton imgCancel;

    @NonNull
    public final ImageButton imgSilent;

    @NonNull
    public final LinearLayout lnlToolbar;

    @NonNull
    public final LinearLayout scrollView2;

    @NonNull
    public final AATextView txtAmount;

    @NonNull
    public final AATextView txtBank;

    @NonNull
    public final AATextView txtDate;

    @NonNull
    public final AATextView txtDesc;

    @NonNull
    public final AATextView txtName;

    @NonNull
    public final AATextView txtTitle;

    @NonNull
    public final AATextView txtToBack;

    @NonNull
    public final AATextView txtToExpendRefund;

    @NonNull
    public final AATextView txtToPass;

    @NonNull
    public final AATextViewUnitMoney txtUnit;

    /**
     * Private so that bind is the only way to build an instance; it stores the arguments as given
     * and relies on bind having checked each one for null first.
     */
    private AlarmBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView10,
            @NonNull ImageView imageView11, @NonNull ImageView imageView15,
            @NonNull ImageView imgAmount, @NonNull ImageView imgBank, @NonNull ImageButton imgCall,
            @NonNull ImageButton imgCancel, @NonNull ImageButton imgSilent,
            @NonNull LinearLayout lnlToolbar, @NonNull LinearLayout scrollView2,
            @NonNull AATextView txtAmount, @NonNull AATextView txtBank, @NonNull AATextView txtDate,
            @NonNull AATextView txtDesc, @NonNull AATextView txtName, @NonNull AATextView txtTitle,
            @NonNull AATextView txtToBack, @NonNull AATextView txtToExpendRefund,
            @NonNull AATextView txtToPass, @NonNull AATextViewUnitMoney txtUnit) {
        this.rootView = rootView;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView15 = imageView15;
        this.imgAmount = imgAmount;
        this.imgBank = imgBank;
        this.imgCall = imgCall;
        this.imgCancel = imgCancel;
        this.imgSilent = imgSilent;
        this.lnlToolbar = lnlToolbar;
        this.scrollView2 = scrollView2;
        this.txtAmount = txtAmount;
        this.txtBank = txtBank;
        this.txtDate = txtDate;
        this.txtDesc = txtDesc;
        this.txtName = txtName;
        this.txtTitle = txtTitle;
        this.txtToBack = txtToBack;
        this.txtToExpendRefund = txtToExpendRefund;
        this.txtToPass = txtToPass;
        this.txtUnit = txtUnit;
    }

    /**
     * Returns the same FrameLayout that was passed to bind, typed narrowly so callers need no
     * cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout attributes on the root have no parent to build params
     * from; the caller must add getRoot to a view tree itself.
     */
    @NonNull
    public static AlarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is then called
     * on it.
     */
    @NonNull
    public static AlarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so the inflater returns the layout's own root rather
        // than parent, which is the view bind expects; the addView step below attaches it only on
        // request.
        View root = inflater.inflate(R.layout.activity_alarm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the same inflated root whether or not it was attached, so the resulting
        // binding is identical in both cases.
        return bind(root);
    }

    /**
     * Resolves each required id under rootView in declaration order and stops at the first null.
     * For example, if img_call is absent, the lookups from imageView10 through img_bank succeed,
     * id is R.id.img_call at the break, and the exception names img_call even when later ids are
     * missing too.
     */
    @NonNull
    public static AlarmBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and reaches the
        // error path below.
        int id;
        missingId: {
            id = R.id.imageView10;
            // The generic lookup result is cast to ImageView by this assignment, so a view under
            // this id with an unrelated class fails with a ClassCastException rather than as a
            // missing view.
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.imageView15;
            ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
            if (imageView15 == null) {
                break missingId;
            }

            id = R.id.img_amount;
            ImageView imgAmount = ViewBindings.findChildViewById(rootView, id);
            if (imgAmount == null) {
                break missingId;
            }

            id = R.id.img_bank;
            ImageView imgBank = ViewBindings.findChildViewById(rootView, id);
            if (imgBank == null) {
                break missingId;
            }

            id = R.id.img_call;
            ImageButton imgCall = ViewBindings.findChildViewById(rootView, id);
            if (imgCall == null) {
                break missingId;
            }

            id = R.id.img_cancel;
            ImageButton imgCancel = ViewBindings.findChildViewById(rootView, id);
            if (imgCancel == null) {
                break missingId;
            }

            id = R.id.img_silent;
            ImageButton imgSilent = ViewBindings.findChildViewById(rootView, id);
            if (imgSilent == null) {
                break missingId;
            }

            id = R.id.lnl_toolbar;
            LinearLayout lnlToolbar = ViewBindings.findChildViewById(rootView, id);
            if (lnlToolbar == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            LinearLayout scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.txt_amount;
            AATextView txtAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtAmount == null) {
                break missingId;
            }

            id = R.id.txt_bank;
            AATextView txtBank = ViewBindings.findChildViewById(rootView, id);
            if (txtBank == null) {
                break missingId;
            }

            id = R.id.txt_date;
            AATextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            id = R.id.txt_desc;
            AATextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txt_name;
            AATextView txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.txt_title;
            AATextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txt_to_back;
            AATextView txtToBack = ViewBindings.findChildViewById(rootView, id);
            if (txtToBack == null) {
                break missingId;
            }

            id = R.id.txt_to_expend_refund;
            AATextView txtToExpendRefund = ViewBindings.findChildViewById(rootView, id);
            if (txtToExpendRefund == null) {
                break missingId;
            }

            id = R.id.txt_to_pass;
            AATextView txtToPass = ViewBindings.findChildViewById(rootView, id);
            if (txtToPass == null) {
                break missingId;
            }

            // Last lookup, typed as AATextViewUnitMoney unlike the AATextView lookups before it,
            // so the view under txtUnit must be that class or a subclass.
            id = R.id.txtUnit;
            AATextViewUnitMoney txtUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtUnit == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeeded; the FrameLayout cast comes after
            // them, so a missing id is reported before a wrong root type would be.
            return new AlarmBinding((FrameLayout) rootView, imageView10, imageView11, imageView15,
                    imgAmount, imgBank, imgCall, imgCancel, imgSilent, lnlToolbar, scrollView2,
                    txtAmount, txtBank, txtDate, txtDesc, txtName, txtTitle, txtToBack,
                    txtToExpendRefund, txtToPass, txtUnit);
        }
        // Turns the numeric id left by the break into its full resource name in package:type/entry
        // form, so the message shows a readable id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException; concat appends the resource name
        // to the fixed prefix, giving a message ending in id/img_call when that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
