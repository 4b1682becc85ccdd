/*
 * Gives typed access to a MaterialCardView card holding a ConstraintLayout, an action button, a
 * close image and a text view. bind looks up four children by ID in a fixed order. Once all of
 * them exist, it builds the binding and also stores the root as card. There is no inflate method;
 * the caller inflates the layout and passes its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import salami.shahab.checkman.R;

public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout backColour;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageView btnClose;

  /**
   * The same object as the root: bind assigns it by casting rootView, not by searching the
   * children.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView txt;

  private ConstraintCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout backColour, @NonNull MaterialButton btnAction,
      @NonNull ImageView btnClose, @NonNull MaterialCardView card, @NonNull TextView txt) {
    this.rootView = rootView;
    this.backColour = backColour;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.card = card;
    this.txt = txt;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * If backColour is absent, id still holds R.id.backColour at the break, and the three later
   * lookups never run.
   */
  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.backColour;
      ConstraintLayout backColour = ViewBindings.findChildViewById(rootView, id);
      if (backColour == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // This cast runs before txt is looked up, so a root that is not a MaterialCardView throws
      // ClassCastException even when txt is also absent.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new ConstraintCardBinding((MaterialCardView) rootView, backColour, btnAction, btnClose,
          card, txt);
    }
    // Resolving the name needs the view's Resources; the message joins that name to the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
