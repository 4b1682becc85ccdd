/*
 * Ties the views of the fragment_archive layout to typed fields. inflate builds the view tree and
 * hands it to bind. bind resolves each required child by id, then either returns a binding holding
 * all of them or throws naming the first id it could not find. The root must be a
 * CoordinatorLayout.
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
import com.google.android.material.tabs.TabLayout;

import salami.shahab.checkman.R;

public final class ArchiveFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarDeactive;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private ArchiveFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarDeactive, @NonNull CoordinatorLayout coordinator,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbarDeactive = appbarDeactive;
    this.coordinator = coordinator;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // without adding the view. The view is added by hand below only when asked, so a true
    // attachToParent needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArchiveFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar_deactive;
      AppBarLayout appbarDeactive = ViewBindings.findChildViewById(rootView, id);
      if (appbarDeactive == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so coordinator and getRoot() return the
      // same object. A root of any other type throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ArchiveFragmentBinding((CoordinatorLayout) rootView, appbarDeactive, coordinator,
          tabs, viewPager);
    }
    // For example, with both tabs and viewPager absent, the check on tabs breaks first, so the
    // message names tabs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
