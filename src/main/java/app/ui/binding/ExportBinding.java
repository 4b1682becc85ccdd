/*
 * Binds the export screen layout, R.layout.fragment_export, rooted in a CoordinatorLayout, to its
 * app bar, export floating action button, tabs and ViewPager2. inflate builds the tree, attaches
 * it to a parent only on request, and passes it to bind. bind looks up the four children in order
 * and returns a binding only when all are present. Otherwise it throws with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import salami.shahab.checkman.R;

public final class ExportBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root here is a CoordinatorLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Filled from R.id.fab_export through the constructor's exportButton parameter.
   */
  @NonNull
  public final FloatingActionButton fabExport;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  private ExportBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull FloatingActionButton exportButton, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager) {
    this.root = root;
    this.appBar = appBar;
    this.fabExport = exportButton;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, the parent only shapes the root's layout params. The explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends binding with an error.
    int id;
    // Each null lookup breaks out of the block with id still holding the id that failed. For
    // example, if tabs is absent, the fab and app bar were found and id equals R.id.tabs.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fab_export;
      FloatingActionButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all four lookups pass. A root of another
      // class throws ClassCastException here.
      return new ExportBinding((CoordinatorLayout) rootView, appBar, exportButton, tabs, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
