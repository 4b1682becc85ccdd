/*
 * Binds R.layout.fragment_list_export, rooted at a RelativeLayout, into fields for a RecyclerView
 * and three AATextView labels. The single inflate method hands the inflated root to bind, which
 * looks up each id in order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class ExportListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AATextView descriptionText;

    /**
     * Named litReposts after the id lit_reposts, while the constructor and bind call it
     * repostsList; txtNoReport likewise arrives as noReportText, and descriptionText comes from
     * the id desc.
     */
    @NonNull
    public final RecyclerView litReposts;

    @NonNull
    public final AATextView exportTitle;

    @NonNull
    public final AATextView txtNoReport;

    private ExportListBinding(@NonNull RelativeLayout rootView, @NonNull AATextView descriptionText,
            @NonNull RecyclerView repostsList, @NonNull AATextView exportTitle,
            @NonNull AATextView noReportText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.litReposts = repostsList;
        this.exportTitle = exportTitle;
        this.txtNoReport = noReportText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload here, so callers must always pass a parent argument, null allowed;
     * attachToParent true requires a non-null parent.
     */
    @NonNull
    public static ExportListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root, which bind then
        // casts to RelativeLayout.
        View root = inflater.inflate(R.layout.fragment_list_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.desc;
            AATextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.lit_reposts;
            RecyclerView repostsList = ViewBindings.findChildViewById(rootView, id);
            if (repostsList == null) {
                break missingId;
            }

            id = R.id.title_export;
            AATextView exportTitle = ViewBindings.findChildViewById(rootView, id);
            if (exportTitle == null) {
                break missingId;
            }

            id = R.id.txt_no_report;
            AATextView noReportText = ViewBindings.findChildViewById(rootView, id);
            if (noReportText == null) {
                break missingId;
            }

            // The root cast happens only after all four lookups succeed, so a missing id is
            // reported ahead of a wrong root type.
            return new ExportListBinding((RelativeLayout) rootView, descriptionText, repostsList,
                    exportTitle, noReportText);
        }
        // id still names the failed lookup, for example R.id.title_export, turned into its full
        // package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
