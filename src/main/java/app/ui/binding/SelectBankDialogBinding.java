/*
 * Binds the views of the dialog_select_bank layout to typed fields. Its LinearLayout root holds a
 * close AAButton, an ImageButton, a ListView, an AAEditText, the sevom LinearLayout and the
 * spinerTitle AATextView. Callers without a parent use the one-argument inflate, which forwards to
 * the three-argument form; that form creates the tree and passes it to bind. bind resolves six ids
 * in turn and returns a binding only when all are present; otherwise it throws naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;

public final class SelectBankDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AAButton close;

  @NonNull
  public final ImageButton imgAdd;

  @NonNull
  public final ListView list;

  @NonNull
  public final AAEditText searchBox;

  @NonNull
  public final LinearLayout sevom;

  @NonNull
  public final AATextView spinerTitle;

  private SelectBankDialogBinding(@NonNull LinearLayout rootView, @NonNull AAButton close,
      @NonNull ImageButton imgAdd, @NonNull ListView list, @NonNull AAEditText searchBox,
      @NonNull LinearLayout sevom, @NonNull AATextView spinerTitle) {
    this.rootView = rootView;
    this.close = close;
    this.imgAdd = imgAdd;
    this.list = list;
    this.searchBox = searchBox;
    this.sevom = sevom;
    this.spinerTitle = spinerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBankDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to derive layout params from, so the root's
    // own layout_ attributes are not applied, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation rather than passed to the inflater, which
    // keeps the returned view the inflated root instead of the parent. A true value with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_select_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBankDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      AAButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageButton imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.searchBox;
      AAEditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.sevom;
      LinearLayout sevom = ViewBindings.findChildViewById(rootView, id);
      if (sevom == null) {
        break missingId;
      }

      id = R.id.spinerTitle;
      AATextView spinerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinerTitle == null) {
        break missingId;
      }

      return new SelectBankDialogBinding((LinearLayout) rootView, close, imgAdd, list, searchBox,
          sevom, spinerTitle);
    }
    // getResourceName gives the full resource name of the id that broke out of the block, so the
    // message identifies which layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
