/*
 * Inflates the fragment_raas layout and resolves its app bar, collapsing toolbar, RecyclerView,
 * floating action button and header text into final fields. inflate hands the root to bind, which
 * checks five ids in order. bind returns a binding only when all five are present; otherwise it
 * throws with the first absent id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class FragmentRaasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton fabRaas;

  @NonNull
  public final RecyclerView rclRaas;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Bound from R.id.txt_header and passed in as txtHeader. The other four fields keep names taken
   * from their ids.
   */
  @NonNull
  public final AATextView headerText;

  private FragmentRaasBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton fabRaas, @NonNull RecyclerView rclRaas,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull AATextView txtHeader) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fabRaas = fabRaas;
    this.rclRaas = rclRaas;
    this.toolbarLayout = toolbarLayout;
    this.headerText = txtHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached with parent's layout params, then added by hand only when
    // attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_raas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaasBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fab_raas;
      FloatingActionButton fabRaas = ViewBindings.findChildViewById(rootView, id);
      if (fabRaas == null) {
        break missingId;
      }

      id = R.id.rcl_raas;
      RecyclerView rclRaas = ViewBindings.findChildViewById(rootView, id);
      if (rclRaas == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.txt_header;
      AATextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a FrameLayout. That
      // happens only after all five lookups pass.
      return new FragmentRaasBinding((FrameLayout) rootView, appbar, fabRaas, rclRaas, toolbarLayout,
          txtHeader);
    }
    // For example, if rcl_raas is absent, appbar and fab_raas have passed. id is R.id.rcl_raas,
    // and the thrown NullPointerException names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
