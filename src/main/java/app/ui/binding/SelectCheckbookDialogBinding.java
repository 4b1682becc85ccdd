/*
 * Binds the dialog_select_checkbook layout, whose LinearLayout root holds a close AAButton, a
 * RecyclerView, the sevom LinearLayout and a txtTitle AATextView. The one-argument inflate
 * forwards to the three-argument one, which inflates the tree and hands it to bind. bind looks up
 * four ids in order and returns the binding only if each is found; otherwise it throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public final class SelectCheckbookDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AAButton close;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout sevom;

  @NonNull
  public final AATextView txtTitle;

  private SelectCheckbookDialogBinding(@NonNull LinearLayout rootView, @NonNull AAButton close,
      @NonNull RecyclerView list, @NonNull LinearLayout sevom, @NonNull AATextView txtTitle) {
    this.rootView = rootView;
    this.close = close;
    this.list = list;
    this.sevom = sevom;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCheckbookDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created detached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCheckbookDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_checkbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCheckbookDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      AAButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The id list is also used by the bank dialog binding, where it resolves to a ListView; here
      // the result is assigned to a RecyclerView. This layout must therefore hold a RecyclerView
      // under that id, or the assignment throws ClassCastException.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sevom;
      LinearLayout sevom = ViewBindings.findChildViewById(rootView, id);
      if (sevom == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AATextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null; the root cast needs the layout's top
      // view to be a LinearLayout.
      return new SelectCheckbookDialogBinding((LinearLayout) rootView, close, list, sevom,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
