/*
 * Wraps an AppBarLayout whose children include a Toolbar and a title text view. bind looks up both
 * by ID and throws NullPointerException if either is absent. There is no inflate method, so the
 * caller supplies an app bar root that is already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import salami.shahab.checkman.R;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final AppCompatTextView txtTitle;

  private AppBarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar myToolbar,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.myToolbar = myToolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The toolbar is checked first, so when both views are absent the message names my_toolbar.
      id = R.id.my_toolbar;
      Toolbar myToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myToolbar == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be an AppBarLayout; any other type fails this cast with ClassCastException
      // even though both children were found.
      return new AppBarBinding((AppBarLayout) rootView, myToolbar, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
