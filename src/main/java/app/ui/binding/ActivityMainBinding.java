/*
 * Inflates the main screen layout and exposes typed references to its drawer, fragment container,
 * navigation view and a nested binding for the included app bar. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order. It either returns a complete instance or
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import salami.shahab.checkman.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarBinding appBarMain;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final NavigationView navView;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull AppBarBinding appbarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull RelativeLayout fragmentContainer,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarMain = appbarMain;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.navView = navView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params from parent.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the id of the view that was
    // absent.
    missingId: {
      id = R.id.appbar_main;
      View appbarMain = ViewBindings.findChildViewById(rootView, id);
      if (appbarMain == null) {
        break missingId;
      }
      // The app bar comes from an included layout, so the found view is wrapped in its own binding
      // rather than stored as a plain view.
      AppBarBinding binding_appbarMain = AppBarBinding.bind(appbarMain);

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, binding_appbarMain, drawerLayout,
          fragmentContainer, navView);
    }
    // Only reached by a break. For example, if drawer_layout is absent, id is R.id.drawer_layout
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
