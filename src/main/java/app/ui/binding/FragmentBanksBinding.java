/*
 * Binds the fragment_fragment_banks layout, whose FrameLayout root holds a floating action button
 * and a ListView, into one object with a typed reference to each. inflate builds the tree and
 * hands it to bind, which looks up both views by id and throws a NullPointerException naming the
 * first one that is absent, so a returned binding never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;

public final class FragmentBanksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddBank;

  @NonNull
  public final ListView listViewBank;

  private FragmentBanksBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabAddBank, @NonNull ListView listViewBank) {
    this.rootView = rootView;
    this.fabAddBank = fabAddBank;
    this.listViewBank = listViewBank;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument form here, so callers always give a parent and say whether to attach;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentBanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fragment_banks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBanksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fabAddBank;
      FloatingActionButton fabAddBank = ViewBindings.findChildViewById(rootView, id);
      if (fabAddBank == null) {
        break missingId;
      }

      id = R.id.listViewBank;
      ListView listViewBank = ViewBindings.findChildViewById(rootView, id);
      if (listViewBank == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after both lookups succeed, so a wrong root
      // type fails with a ClassCastException rather than the missing-view message.
      return new FragmentBanksBinding((FrameLayout) rootView, fabAddBank, listViewBank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
