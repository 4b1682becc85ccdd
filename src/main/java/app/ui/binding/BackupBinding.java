/*
 * Binds R.layout.activity_backup, whose root is a LinearLayout, into typed fields for its file
 * button, image views, backup list, labels and nested layouts. The inflate overloads delegate to
 * bind, which checks each id in turn. It builds the instance only when all are found and otherwise
 * throws naming the first missing id. The container field is not looked up but is the root itself,
 * so container and getRoot return the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public final class BackupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Several field names differ from their ids: selectFileButton comes from btn_select_file,
     * backupsList from rc_backups, autoBackupText from txt_auto_backup, notDataText from
     * txtNotData, backupTitle from txt_title_backup, restoreTitle from txt_title_Restoure and
     * autoBackupView from viewAutoBackup, so trace a view back to the layout by its id rather than
     * its field name.
     */
    @NonNull
    public final AAButton selectFileButton;

    @NonNull
    public final LinearLayout createBackView;

    @NonNull
    public final ImageView imageView17;

    @NonNull
    public final ImageView imageView18;

    @NonNull
    public final RecyclerView backupsList;

    /**
     * Same object as rootView, set by a cast in bind rather than by an id lookup, so it can never
     * be reported as missing.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AATextView textView6;

    @NonNull
    public final AATextView textView8;

    @NonNull
    public final AATextView autoBackupText;

    @NonNull
    public final AATextView notDataText;

    @NonNull
    public final AATextView backupTitle;

    @NonNull
    public final AATextView restoreTitle;

    @NonNull
    public final LinearLayout autoBackupView;

    /**
     * Private, so only bind creates instances; bind passes the root twice, once as rootView and
     * once as container.
     */
    private BackupBinding(@NonNull LinearLayout rootView, @NonNull AAButton selectFileButton,
            @NonNull LinearLayout createBackView, @NonNull ImageView imageView17,
            @NonNull ImageView imageView18, @NonNull RecyclerView backupsList,
            @NonNull LinearLayout container, @NonNull AATextView textView6,
            @NonNull AATextView textView8, @NonNull AATextView autoBackupText,
            @NonNull AATextView notDataText, @NonNull AATextView backupTitle,
            @NonNull AATextView restoreTitle, @NonNull LinearLayout autoBackupView) {
        this.rootView = rootView;
        this.selectFileButton = selectFileButton;
        this.createBackView = createBackView;
        this.imageView17 = imageView17;
        this.imageView18 = imageView18;
        this.backupsList = backupsList;
        this.container = container;
        this.textView6 = textView6;
        this.textView8 = textView8;
        this.autoBackupText = autoBackupText;
        this.notDataText = notDataText;
        this.backupTitle = backupTitle;
        this.restoreTitle = restoreTitle;
        this.autoBackupView = autoBackupView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackupBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout attributes on the root have no parent to build params
        // from, and the caller must attach getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root rather than parent.
        // The addView below then attaches it, and it needs parent to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_backup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null; the local id then still holds
            // the failing id for the error message below.
            id = R.id.btn_select_file;
            AAButton selectFileButton = ViewBindings.findChildViewById(rootView, id);
            if (selectFileButton == null) {
                break missingId;
            }

            id = R.id.createBackView;
            LinearLayout createBackView = ViewBindings.findChildViewById(rootView, id);
            if (createBackView == null) {
                break missingId;
            }

            id = R.id.imageView17;
            ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
            if (imageView17 == null) {
                break missingId;
            }

            id = R.id.imageView18;
            ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
            if (imageView18 == null) {
                break missingId;
            }

            id = R.id.rc_backups;
            RecyclerView backupsList = ViewBindings.findChildViewById(rootView, id);
            if (backupsList == null) {
                break missingId;
            }

            // The cast runs mid-sequence, after rc_backups but before textView6 is checked. A root
            // that is not a LinearLayout therefore fails with a ClassCastException even when a
            // later id is also missing.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.textView6;
            AATextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView8;
            AATextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.txt_auto_backup;
            AATextView autoBackupText = ViewBindings.findChildViewById(rootView, id);
            if (autoBackupText == null) {
                break missingId;
            }

            id = R.id.txtNotData;
            AATextView notDataText = ViewBindings.findChildViewById(rootView, id);
            if (notDataText == null) {
                break missingId;
            }

            id = R.id.txt_title_backup;
            AATextView backupTitle = ViewBindings.findChildViewById(rootView, id);
            if (backupTitle == null) {
                break missingId;
            }

            id = R.id.txt_title_Restoure;
            AATextView restoreTitle = ViewBindings.findChildViewById(rootView, id);
            if (restoreTitle == null) {
                break missingId;
            }

            id = R.id.viewAutoBackup;
            LinearLayout autoBackupView = ViewBindings.findChildViewById(rootView, id);
            if (autoBackupView == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed, with the root passed both as rootView
            // and as container.
            return new BackupBinding((LinearLayout) rootView, selectFileButton, createBackView,
                    imageView17, imageView18, backupsList, container, textView6, textView8,
                    autoBackupText, notDataText, backupTitle, restoreTitle, autoBackupView);
        }
        // The break leaves id at the first missing view; getResourceName turns it into the full
        // package:type/entry name, so the message ends in id/rc_backups if the list is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
