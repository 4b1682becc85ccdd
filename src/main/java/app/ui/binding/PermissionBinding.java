/*
 * Binds the perrmission layout: three Buttons, three matching status ImageViews, a message
 * TextView and two LinearLayout sections. inflate creates the view tree and passes its root to
 * bind. bind resolves the nine children by ID in declaration order and constructs the holder only
 * if every one is found. Otherwise it throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;

public final class PermissionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExactAlarm;

    @NonNull
    public final Button btnGrantPermissionBattery;

    @NonNull
    public final Button btnGrantPermissionNoty;

    @NonNull
    public final ImageView imgBattery;

    @NonNull
    public final ImageView imgNoty;

    @NonNull
    public final ImageView imgScheduleExact;

    @NonNull
    public final TextView tvPermissionMessage;

    @NonNull
    public final LinearLayout viewBattery;

    @NonNull
    public final LinearLayout viewNoty;

    /**
     * Parameter order mirrors the call in bind. Three Buttons, three ImageViews and two
     * LinearLayouts sit side by side, so swapped arguments compile but bind the wrong views.
     */
    private PermissionBinding(@NonNull LinearLayout rootView, @NonNull Button btnExactAlarm,
            @NonNull Button btnGrantPermissionBattery, @NonNull Button btnGrantPermissionNoty,
            @NonNull ImageView imgBattery, @NonNull ImageView imgNoty, @NonNull ImageView imgScheduleExact,
            @NonNull TextView tvPermissionMessage, @NonNull LinearLayout viewBattery,
            @NonNull LinearLayout viewNoty) {
        this.rootView = rootView;
        this.btnExactAlarm = btnExactAlarm;
        this.btnGrantPermissionBattery = btnGrantPermissionBattery;
        this.btnGrantPermissionNoty = btnGrantPermissionNoty;
        this.imgBattery = imgBattery;
        this.imgNoty = imgNoty;
        this.imgScheduleExact = imgScheduleExact;
        this.tvPermissionMessage = tvPermissionMessage;
        this.viewBattery = viewBattery;
        this.viewNoty = viewNoty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here; attaching is done by addView, so bind receives
        // the inflated root rather than the parent. When attachToParent is true, parent must not
        // be null.
        View root = inflater.inflate(R.layout.perrmission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Any null lookup breaks out of this block, leaving id set to the failing view's ID.
        missingId: {
            id = R.id.btnExactAlarm;
            Button btnExactAlarm = ViewBindings.findChildViewById(rootView, id);
            if (btnExactAlarm == null) {
                break missingId;
            }

            id = R.id.btnGrantPermissionBattery;
            Button btnGrantPermissionBattery = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantPermissionBattery == null) {
                break missingId;
            }

            id = R.id.btnGrantPermissionNoty;
            Button btnGrantPermissionNoty = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantPermissionNoty == null) {
                break missingId;
            }

            id = R.id.imgBattery;
            ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
            if (imgBattery == null) {
                break missingId;
            }

            id = R.id.imgNoty;
            ImageView imgNoty = ViewBindings.findChildViewById(rootView, id);
            if (imgNoty == null) {
                break missingId;
            }

            id = R.id.imgScheduleExact;
            ImageView imgScheduleExact = ViewBindings.findChildViewById(rootView, id);
            if (imgScheduleExact == null) {
                break missingId;
            }

            id = R.id.tvPermissionMessage;
            TextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionMessage == null) {
                break missingId;
            }

            id = R.id.viewBattery;
            LinearLayout viewBattery = ViewBindings.findChildViewById(rootView, id);
            if (viewBattery == null) {
                break missingId;
            }

            id = R.id.viewNoty;
            LinearLayout viewNoty = ViewBindings.findChildViewById(rootView, id);
            if (viewNoty == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. A root of a different type throws
            // ClassCastException instead of the missing-view error.
            return new PermissionBinding((LinearLayout) rootView, btnExactAlarm, btnGrantPermissionBattery,
                    btnGrantPermissionNoty, imgBattery, imgNoty, imgScheduleExact, tvPermissionMessage, viewBattery,
                    viewNoty);
        }
        // Example: if only viewBattery is absent, the first seven lookups succeed, id is
        // R.id.viewBattery, and the message ends with that ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
