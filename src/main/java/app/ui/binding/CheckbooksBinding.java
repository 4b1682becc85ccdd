/*
 * Binds the checkbooks screen layout, R.layout.fragment_checkbooks, which holds an app bar, a tab
 * strip and a ViewPager2. inflate builds the tree, attaches it to a parent only on request, and
 * hands it to bind. bind looks up three children by id and reuses the root as container. Any
 * missing child ends in an exception naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import salami.shahab.checkman.R;

public final class CheckbooksBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Refers to the same RelativeLayout object as root. bind fills it by casting the root, not by an
   * id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  private CheckbooksBinding(@NonNull RelativeLayout root, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout container, @NonNull TabLayout tabs, @NonNull ViewPager2 pager) {
    this.root = root;
    this.appBar = appBar;
    this.container = container;
    this.tabs = tabs;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckbooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is used only to build the root's layout params. The view
    // is added to the parent below, and only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkbooks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckbooksBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends binding with an error.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root of a class other than RelativeLayout throws
      // ClassCastException before tabCheckbooks and viewPagerCheckbooks are checked. id still
      // holds R.id.appbar at this point.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tabCheckbooks;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPagerCheckbooks;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new CheckbooksBinding((RelativeLayout) rootView, appBar, container, tabs, pager);
    }
    // Reached only by break, with id holding the lookup that failed. getResourceName supplies its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
