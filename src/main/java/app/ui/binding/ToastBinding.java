/*
 * Binds the toast layout, a LinearLayout root with one AATextView for the message. The inflate
 * overloads end in bind, which requires only textview_toast and reuses the root as frame. When the
 * text view is absent, bind throws a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AATextView textviewToast;

  /**
   * The same object as the root, assigned by a cast in bind rather than found among the children.
   */
  @NonNull
  public final LinearLayout frame;

  private ToastBinding(@NonNull LinearLayout rootView, @NonNull AATextView textviewToast,
      @NonNull LinearLayout frame) {
    this.rootView = rootView;
    this.textviewToast = textviewToast;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attach keeps the returned view as the LinearLayout root.
    View root = inflater.inflate(R.layout.toast, parent, false);
    // A true attachToParent needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.textview_toast;
      AATextView textviewToast = ViewBindings.findChildViewById(rootView, id);
      if (textviewToast == null) {
        break missingId;
      }

      // The text view is checked before this cast, so an absent text view is reported as
      // NullPointerException even when the root is not a LinearLayout.
      LinearLayout frame = (LinearLayout) rootView;

      // rootView and frame both come from the same cast, so the constructor receives one object
      // twice.
      return new ToastBinding((LinearLayout) rootView, textviewToast, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
