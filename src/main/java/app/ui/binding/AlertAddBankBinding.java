/*
 * Binds the alert_add_bank layout, whose root is a RelativeLayout, to typed fields for its
 * buttons, bank-name field, remove image, title and three LinearLayouts. Both inflate overloads
 * end in bind, which resolves nine children by ID in a fixed order and throws at the first one
 * that is absent. The one-argument inflate forwards with no parent and no attach. As a result,
 * every public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;

public final class AlertAddBankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aval;

  @NonNull
  public final AAButton btnAdd;

  @NonNull
  public final AAButton btnCancel;

  @NonNull
  public final AAButton btnNever;

  @NonNull
  public final LinearLayout dovom;

  @NonNull
  public final AAEditText edtBankName;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final LinearLayout sevom;

  @NonNull
  public final AATextView txtTitle;

  private AlertAddBankBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aval,
      @NonNull AAButton btnAdd, @NonNull AAButton btnCancel, @NonNull AAButton btnNever,
      @NonNull LinearLayout dovom, @NonNull AAEditText edtBankName, @NonNull ImageView imgRemove,
      @NonNull LinearLayout sevom, @NonNull AATextView txtTitle) {
    this.rootView = rootView;
    this.aval = aval;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnNever = btnNever;
    this.dovom = dovom;
    this.edtBankName = edtBankName;
    this.imgRemove = imgRemove;
    this.sevom = sevom;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static AlertAddBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertAddBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only to build layout params and return the
    // layout's own root, which bind can then cast; attaching is done by hand below.
    View root = inflater.inflate(R.layout.alert_add_bank, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertAddBankBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.aval;
      LinearLayout aval = ViewBindings.findChildViewById(rootView, id);
      if (aval == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      AAButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AAButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Field names need not match the layout IDs: btn_never fills btnNever, and the lookup is by
      // ID alone.
      id = R.id.btn_never;
      AAButton btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.dovom;
      LinearLayout dovom = ViewBindings.findChildViewById(rootView, id);
      if (dovom == null) {
        break missingId;
      }

      id = R.id.edtBankName;
      AAEditText edtBankName = ViewBindings.findChildViewById(rootView, id);
      if (edtBankName == null) {
        break missingId;
      }

      // The ID R.id.imgRemve fills the field imgRemove; which view is found depends only on the
      // ID.
      id = R.id.imgRemve;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.sevom;
      LinearLayout sevom = ViewBindings.findChildViewById(rootView, id);
      if (sevom == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AATextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException, but only after all nine children were found.
      return new AlertAddBankBinding((RelativeLayout) rootView, aval, btnAdd, btnCancel, btnNever,
          dovom, edtBankName, imgRemove, sevom, txtTitle);
    }
    // Reached only through a break, with id still holding the ID that failed, for example
    // R.id.sevom when sevom alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
