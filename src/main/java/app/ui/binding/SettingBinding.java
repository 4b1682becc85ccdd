/*
 * Gives typed access to the fragment_setting layout: LinearLayout rows, AATextView labels,
 * ImageViews and a ScrollView. inflate builds the tree and delegates to bind. bind finds
 * twenty-three children by ID, treats the root itself as the content container, and builds the
 * holder only when every lookup succeeds. A failed lookup ends binding with a NullPointerException
 * that names the resource ID. So a layout edit that drops or renames an ID shows up on the first
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class SettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout addReminder;

    /**
     * content is not a child view: it is the root LinearLayout, the same object as rootView.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView imageView21;

    @NonNull
    public final ImageView imageView22;

    @NonNull
    public final ImageView imgCanSetAlarm;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AATextView textView2;

    @NonNull
    public final AATextView textView22;

    @NonNull
    public final AATextView txtAccount;

    @NonNull
    public final AATextView txtAlarm;

    @NonNull
    public final AATextView txtCanAlarm;

    /**
     * txtReminder, txtShowCalendar and txtUnit are filled from IDs written with underscores:
     * txt_reminder, txt_show_calendar and txt_unit.
     */
    @NonNull
    public final AATextView txtReminder;

    @NonNull
    public final AATextView txtShowCalendar;

    @NonNull
    public final AATextView txtUnit;

    @NonNull
    public final LinearLayout unitMoney;

    @NonNull
    public final LinearLayout viewAccount;

    @NonNull
    public final LinearLayout viewAlarm;

    @NonNull
    public final LinearLayout viewBackUp;

    @NonNull
    public final LinearLayout viewBanks;

    @NonNull
    public final LinearLayout viewCalendar;

    @NonNull
    public final LinearLayout viewCanSchedule;

    @NonNull
    public final LinearLayout viewSecurity;

    @NonNull
    public final LinearLayout viewSound;

    @NonNull
    public final LinearLayout viewTransactionHistory;

    /**
     * Parameter order differs from field declaration order; for example, content follows
     * imgCanSetAlarm. bind passes arguments in this order, and with many LinearLayout and
     * AATextView parameters in a row, a swap compiles yet binds the wrong views.
     */
    private SettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addReminder,
            @NonNull ImageView imageView21, @NonNull ImageView imageView22, @NonNull ImageView imgCanSetAlarm,
            @NonNull LinearLayout content, @NonNull ScrollView scrollView, @NonNull AATextView textView2,
            @NonNull AATextView textView22, @NonNull AATextView txtAccount, @NonNull AATextView txtAlarm,
            @NonNull AATextView txtCanAlarm, @NonNull AATextView txtReminder, @NonNull AATextView txtShowCalendar,
            @NonNull AATextView txtUnit, @NonNull LinearLayout unitMoney, @NonNull LinearLayout viewAccount,
            @NonNull LinearLayout viewAlarm, @NonNull LinearLayout viewBackUp, @NonNull LinearLayout viewBanks,
            @NonNull LinearLayout viewCalendar, @NonNull LinearLayout viewCanSchedule,
            @NonNull LinearLayout viewSecurity, @NonNull LinearLayout viewSound,
            @NonNull LinearLayout viewTransactionHistory) {
        this.rootView = rootView;
        this.addReminder = addReminder;
        this.imageView21 = imageView21;
        this.imageView22 = imageView22;
        this.imgCanSetAlarm = imgCanSetAlarm;
        this.content = content;
        this.scrollView = scrollView;
        this.textView2 = textView2;
        this.textView22 = textView22;
        this.txtAccount = txtAccount;
        this.txtAlarm = txtAlarm;
        this.txtCanAlarm = txtCanAlarm;
        this.txtReminder = txtReminder;
        this.txtShowCalendar = txtShowCalendar;
        this.txtUnit = txtUnit;
        this.unitMoney = unitMoney;
        this.viewAccount = viewAccount;
        this.viewAlarm = viewAlarm;
        this.viewBackUp = viewBackUp;
        this.viewBanks = viewBanks;
        this.viewCalendar = viewCalendar;
        this.viewCanSchedule = viewCanSchedule;
        this.viewSecurity = viewSecurity;
        this.viewSound = viewSound;
        this.viewTransactionHistory = viewTransactionHistory;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate method in the class, so callers always give a parent (or null) and
     * an attach flag. A true flag with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but with attach set to false gives the root layout params suited
        // to the parent. The explicit addView then attaches it if asked, and bind is given the
        // inflated root either way.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. So only the earliest absent view is
     * reported, even if several are gone.
     */
    @NonNull
    public static SettingBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Breaking out of this labeled block skips the return and reaches the throw below with id
        // still set.
        missingId: {
            id = R.id.addReminder;
            LinearLayout addReminder = ViewBindings.findChildViewById(rootView, id);
            if (addReminder == null) {
                break missingId;
            }

            id = R.id.imageView21;
            ImageView imageView21 = ViewBindings.findChildViewById(rootView, id);
            if (imageView21 == null) {
                break missingId;
            }

            id = R.id.imageView22;
            ImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
            if (imageView22 == null) {
                break missingId;
            }

            id = R.id.imgCanSetAlarm;
            ImageView imgCanSetAlarm = ViewBindings.findChildViewById(rootView, id);
            if (imgCanSetAlarm == null) {
                break missingId;
            }

            // The cast happens partway through the sequence. A non-LinearLayout root throws
            // ClassCastException only if the first four lookups succeeded; otherwise the
            // missing-view error comes first.
            LinearLayout content = (LinearLayout) rootView;

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textView2;
            AATextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView22;
            AATextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            id = R.id.txtAccount;
            AATextView txtAccount = ViewBindings.findChildViewById(rootView, id);
            if (txtAccount == null) {
                break missingId;
            }

            id = R.id.txtAlarm;
            AATextView txtAlarm = ViewBindings.findChildViewById(rootView, id);
            if (txtAlarm == null) {
                break missingId;
            }

            id = R.id.txtCanAlarm;
            AATextView txtCanAlarm = ViewBindings.findChildViewById(rootView, id);
            if (txtCanAlarm == null) {
                break missingId;
            }

            id = R.id.txt_reminder;
            AATextView txtReminder = ViewBindings.findChildViewById(rootView, id);
            if (txtReminder == null) {
                break missingId;
            }

            id = R.id.txt_show_calendar;
            AATextView txtShowCalendar = ViewBindings.findChildViewById(rootView, id);
            if (txtShowCalendar == null) {
                break missingId;
            }

            id = R.id.txt_unit;
            AATextView txtUnit = ViewBindings.findChildViewById(rootView, id);
            if (txtUnit == null) {
                break missingId;
            }

            id = R.id.unitMoney;
            LinearLayout unitMoney = ViewBindings.findChildViewById(rootView, id);
            if (unitMoney == null) {
                break missingId;
            }

            id = R.id.viewAccount;
            LinearLayout viewAccount = ViewBindings.findChildViewById(rootView, id);
            if (viewAccount == null) {
                break missingId;
            }

            id = R.id.viewAlarm;
            LinearLayout viewAlarm = ViewBindings.findChildViewById(rootView, id);
            if (viewAlarm == null) {
                break missingId;
            }

            id = R.id.viewBackUp;
            LinearLayout viewBackUp = ViewBindings.findChildViewById(rootView, id);
            if (viewBackUp == null) {
                break missingId;
            }

            id = R.id.viewBanks;
            LinearLayout viewBanks = ViewBindings.findChildViewById(rootView, id);
            if (viewBanks == null) {
                break missingId;
            }

            id = R.id.viewCalendar;
            LinearLayout viewCalendar = ViewBindings.findChildViewById(rootView, id);
            if (viewCalendar == null) {
                break missingId;
            }

            id = R.id.viewCanSchedule;
            LinearLayout viewCanSchedule = ViewBindings.findChildViewById(rootView, id);
            if (viewCanSchedule == null) {
                break missingId;
            }

            id = R.id.viewSecurity;
            LinearLayout viewSecurity = ViewBindings.findChildViewById(rootView, id);
            if (viewSecurity == null) {
                break missingId;
            }

            id = R.id.viewSound;
            LinearLayout viewSound = ViewBindings.findChildViewById(rootView, id);
            if (viewSound == null) {
                break missingId;
            }

            id = R.id.viewTransactionHistory;
            LinearLayout viewTransactionHistory = ViewBindings.findChildViewById(rootView, id);
            if (viewTransactionHistory == null) {
                break missingId;
            }

            // rootView and content receive the same object.
            return new SettingBinding((LinearLayout) rootView, addReminder, imageView21, imageView22, imgCanSetAlarm,
                    content, scrollView, textView2, textView22, txtAccount, txtAlarm, txtCanAlarm, txtReminder,
                    txtShowCalendar, txtUnit, unitMoney, viewAccount, viewAlarm, viewBackUp, viewBanks, viewCalendar,
                    viewCanSchedule, viewSecurity, viewSound, viewTransactionHistory);
        }
        // Example: if a layout lacks viewSound but has all the earlier IDs, id equals
        // R.id.viewSound, and the message ends with its resource name in the form
        // package:id/viewSound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
