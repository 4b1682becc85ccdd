/*
 * Binds the activtiy_show_chart layout: an MPAndroidChart LineChart, four ImageViews including a
 * back arrow, and three AATextView labels including a date text. inflate creates the view tree and
 * hands its root to bind. bind looks up eight children by ID, reuses the root as container, and
 * only then builds the holder. The first absent ID ends binding with a NullPointerException that
 * names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class ShowChartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Some field names differ from layout IDs: lineChart is chartLine, backArrow is
     * img_back_arrow, and dateText is txt_date.
     */
    @NonNull
    public final LineChart lineChart;

    /**
     * Refers to the same object as rootView, not to a child view.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView backArrow;

    @NonNull
    public final AATextView textView28;

    @NonNull
    public final AATextView textView4;

    @NonNull
    public final AATextView dateText;

    /**
     * bind passes arguments by position. imageView13, imageView7, imageView9 and imgBackArrow are
     * all ImageViews, so their order here must match the call exactly.
     */
    private ShowChartBinding(@NonNull LinearLayout rootView, @NonNull LineChart chartLine,
            @NonNull LinearLayout container, @NonNull ImageView imageView13, @NonNull ImageView imageView7,
            @NonNull ImageView imageView9, @NonNull ImageView imgBackArrow, @NonNull AATextView textView28,
            @NonNull AATextView textView4, @NonNull AATextView txtDate) {
        this.rootView = rootView;
        this.lineChart = chartLine;
        this.container = container;
        this.imageView13 = imageView13;
        this.imageView7 = imageView7;
        this.imageView9 = imageView9;
        this.backArrow = imgBackArrow;
        this.textView28 = textView28;
        this.textView4 = textView4;
        this.dateText = txtDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShowChartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShowChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Precondition: parent must be non-null when attachToParent is true. Attaching is done by
        // addView after inflating with attach set to false, so bind gets the layout root, not the
        // parent.
        View root = inflater.inflate(R.layout.activtiy_show_chart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShowChartBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each null lookup breaks out of this block with id still set to the ID that failed.
        missingId: {
            id = R.id.chartLine;
            LineChart chartLine = ViewBindings.findChildViewById(rootView, id);
            if (chartLine == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.img_back_arrow;
            ImageView imgBackArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgBackArrow == null) {
                break missingId;
            }

            // The cast comes after five lookups have succeeded. A root of another type throws
            // ClassCastException here.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.textView28;
            AATextView textView28 = ViewBindings.findChildViewById(rootView, id);
            if (textView28 == null) {
                break missingId;
            }

            id = R.id.textView4;
            AATextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.txt_date;
            AATextView txtDate = ViewBindings.findChildViewById(rootView, id);
            if (txtDate == null) {
                break missingId;
            }

            return new ShowChartBinding((LinearLayout) rootView, chartLine, container, imageView13, imageView7,
                    imageView9, imgBackArrow, textView28, textView4, txtDate);
        }
        // Example: if every view is present except txt_date, id is R.id.txt_date, and the
        // exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
