/*
 * Gives typed access to the views of a card layout whose root is a MaterialCardView. bind takes a
 * view tree that has already been inflated and resolves seven children by ID with
 * ViewBindings.findChildViewById. It then passes them, together with the root, to the private
 * constructor, so an instance exists only once every required child was found. There is no inflate
 * method, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import salami.shahab.checkman.R;

public final class AdCard2Binding implements ViewBinding {
  /**
   * The root given to bind, kept private and exposed only through getRoot; the card field holds
   * the same object.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout backColour;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton imgAd;

  @NonNull
  public final ImageButton imgLogo;

  /**
   * Not found by a child lookup: bind fills it by casting the root itself, so card and getRoot
   * return the same view.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txtTitle;

  private AdCard2Binding(@NonNull MaterialCardView rootView, @NonNull LinearLayout backColour,
      @NonNull MaterialButton btnAction, @NonNull ImageButton btnClose,
      @NonNull ImageButton imgAd, @NonNull ImageButton imgLogo, @NonNull MaterialCardView card,
      @NonNull TextView txt, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.backColour = backColour;
    this.btnAction = btnAction;
    this.btnClose = btnClose;
    this.imgAd = imgAd;
    this.imgLogo = imgLogo;
    this.card = card;
    this.txt = txt;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Needs the root of the card layout; if that root is not a MaterialCardView, the cast throws
   * ClassCastException after the first five lookups have passed and before txt and txtTitle are
   * checked.
   */
  @NonNull
  public static AdCard2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup writes its ID into id before the null test, so after a break the failed ID is
      // still there; for example, a missing imgAd leaves id equal to R.id.imgAd, and imgLogo is
      // never searched.
      id = R.id.backColour;
      LinearLayout backColour = ViewBindings.findChildViewById(rootView, id);
      if (backColour == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      id = R.id.imgLogo;
      ImageButton imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast here rather than searched among the children.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new AdCard2Binding((MaterialCardView) rootView, backColour, btnAction, btnClose, imgAd,
          imgLogo, card, txt, txtTitle);
    }
    // Turns the int ID back into its resource name, so the exception message names the view that
    // could not be found instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
