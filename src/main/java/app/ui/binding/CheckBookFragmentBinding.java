/*
 * Binds the views of the fragment_check_book layout, a RelativeLayout root holding a
 * FloatingActionButton, an ImageView, a RecyclerView, an AATextView and a LinearLayout. inflate
 * creates the tree and delegates to bind. bind checks five ids in a fixed order and builds the
 * binding only when every one is found; otherwise it throws with the name of the first missing id.
 * Fields are public and final, so callers read views straight from the binding once it exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class CheckBookFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final RecyclerView recyclerCheckbook;

  @NonNull
  public final AATextView emptyText;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Two parameters land in fields with different names: txtNoCheckbook becomes emptyText and
   * viewNoData becomes emptyView. The parameter names match the ids that bind looks up, not the
   * fields.
   */
  private CheckBookFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabAdd, @NonNull ImageView imageView19,
      @NonNull RecyclerView recyclerCheckbook, @NonNull AATextView txtNoCheckbook,
      @NonNull LinearLayout viewNoData) {
    this.rootView = rootView;
    this.fabAdd = fabAdd;
    this.imageView19 = imageView19;
    this.recyclerCheckbook = recyclerCheckbook;
    this.emptyText = txtNoCheckbook;
    this.emptyView = viewNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so a false
    // attachToParent leaves the root detached, and a true one with a null parent makes addView
    // fail.
    View root = inflater.inflate(R.layout.fragment_check_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBookFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fabAdd;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.recycler_checkbook;
      RecyclerView recyclerCheckbook = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCheckbook == null) {
        break missingId;
      }

      id = R.id.txtNoCheckbook;
      AATextView txtNoCheckbook = ViewBindings.findChildViewById(rootView, id);
      if (txtNoCheckbook == null) {
        break missingId;
      }

      id = R.id.viewNoData;
      LinearLayout viewNoData = ViewBindings.findChildViewById(rootView, id);
      if (viewNoData == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; all five child lookups have
      // returned non-null by this point.
      return new CheckBookFragmentBinding((RelativeLayout) rootView, fabAdd, imageView19,
          recyclerCheckbook, txtNoCheckbook, viewNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
