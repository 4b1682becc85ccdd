/*
 * Binds an ad card layout whose root is a MaterialCardView. bind looks up the background
 * ConstraintLayout, the close button and the ad image button under the given root, then builds an
 * immutable holder. The root card is reachable twice, through getRoot() and through rootCard. If a
 * child is absent, binding stops with a NullPointerException that names that view's resource ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import salami.shahab.checkman.R;

public final class AdCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout backColour;

    /**
     * Field names do not always match layout IDs: closeButton is filled from the view with ID
     * btnClose.
     */
    @NonNull
    public final ImageButton closeButton;

    /**
     * Refers to the same object as rootView, not to a child view.
     */
    @NonNull
    public final MaterialCardView rootCard;

    @NonNull
    public final ImageButton imgAd;

    private AdCardBinding(@NonNull MaterialCardView rootView, @NonNull ConstraintLayout backColour,
            @NonNull ImageButton btnClose, @NonNull MaterialCardView cardView, @NonNull ImageButton imgAd) {
        this.rootView = rootView;
        this.backColour = backColour;
        this.closeButton = btnClose;
        this.rootCard = cardView;
        this.imgAd = imgAd;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdCardBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.backColour;
            ConstraintLayout backColour = ViewBindings.findChildViewById(rootView, id);
            if (backColour == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.imgAd;
            ImageButton imgAd = ViewBindings.findChildViewById(rootView, id);
            if (imgAd == null) {
                break missingId;
            }

            // The root is the card itself, so it is cast rather than searched for. A root of
            // another type throws ClassCastException here, before any binding is built.
            MaterialCardView cardView = (MaterialCardView) rootView;

            return new AdCardBinding((MaterialCardView) rootView, backColour, btnClose, cardView, imgAd);
        }
        // Reached only through a break, with id still holding the ID whose lookup returned null.
        // For example, if only imgAd is absent, the message ends with the resource name for imgAd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
