/*
 * Inflates the main fragment layout and resolves an app bar, tab strip, ViewPager2, floating
 * action button and a nested binding for the included top card. The CoordinatorLayout root is
 * exposed both through getRoot and as container. inflate passes the root to bind, which checks ids
 * in field order and throws, naming the first one it cannot find.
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

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the result of ConstraintCardBinding.bind on the view found at R.id.ads_top, not that
   * view itself.
   */
  @NonNull
  public final ConstraintCardBinding adsTop;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintCardBinding adsTop, @NonNull AppBarLayout appbar,
      @NonNull CoordinatorLayout container, @NonNull FloatingActionButton fab,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.adsTop = adsTop;
    this.appbar = appbar;
    this.container = container;
    this.fab = fab;
    this.tabs = tabs;
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers must supply parent and the attach
    // flag. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_top;
      View adsTop = ViewBindings.findChildViewById(rootView, id);
      if (adsTop == null) {
        break missingId;
      }
      // ConstraintCardBinding.bind runs on the included view before the remaining lookups.
      // Anything it throws propagates directly rather than through the missing-id path below.
      ConstraintCardBinding binding_adsTop = ConstraintCardBinding.bind(adsTop);

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // container is the root itself, cast without a lookup. It is the same object as rootView and
      // leaves id untouched.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentMainBinding((CoordinatorLayout) rootView, binding_adsTop, appbar, container,
          fab, tabs, viewpager);
    }
    // For example, if tabs is absent, ads_top, appbar and fab have already passed. id holds
    // R.id.tabs and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
