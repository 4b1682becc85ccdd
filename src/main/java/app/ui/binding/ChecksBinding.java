/*
 * Binds the checks screen layout, R.layout.fragment_checks, whose one required child is the
 * rcChecks RecyclerView. inflate creates and optionally attaches the tree, and bind finds that
 * list and wraps it with the root. bind throws if the list is absent.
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

public final class ChecksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Filled from R.id.rcChecks. The constructor's checksList parameter is stored here.
   */
  @NonNull
  public final RecyclerView rcChecks;

  private ChecksBinding(@NonNull RelativeLayout root, @NonNull RecyclerView checksList) {
    this.root = root;
    this.rcChecks = checksList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChecksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_checks, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecksBinding bind(@NonNull View rootView) {
    // The required child must exist, otherwise binding ends with an error.
    int id;
    missingId: {
      id = R.id.rcChecks;
      RecyclerView checksList = ViewBindings.findChildViewById(rootView, id);
      if (checksList == null) {
        break missingId;
      }

      // Reached only after the list is found. The root must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new ChecksBinding((RelativeLayout) rootView, checksList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
