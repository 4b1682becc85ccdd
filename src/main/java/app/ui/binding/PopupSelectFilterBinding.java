/*
 * Binds the popup_select_filter layout, a FrameLayout root with yes and no buttons, four
 * AACheckBox toggles and a title. inflate delegates to bind, which resolves the children by ID and
 * assigns the root itself to frame. The binding is built only when all children are present. The
 * one-argument inflate uses no parent and leaves the view detached, so the caller must add it to a
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AACheckBox;
import salami.shahab.checkman.helper.View.AATextView;

public final class PopupSelectFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AAButton btnNo;

  @NonNull
  public final AAButton btnYes;

  /**
   * The root view itself, not a child: bind sets it by casting rootView, so frame and getRoot
   * return the same object.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AACheckBox shwBack;

  @NonNull
  public final AACheckBox shwGet;

  @NonNull
  public final AACheckBox shwPass;

  @NonNull
  public final AACheckBox shwPay;

  @NonNull
  public final AATextView txtTitle;

  private PopupSelectFilterBinding(@NonNull FrameLayout rootView, @NonNull AAButton btnNo,
      @NonNull AAButton btnYes, @NonNull FrameLayout frame, @NonNull AACheckBox shwBack,
      @NonNull AACheckBox shwGet, @NonNull AACheckBox shwPass, @NonNull AACheckBox shwPay,
      @NonNull AATextView txtTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.frame = frame;
    this.shwBack = shwBack;
    this.shwGet = shwGet;
    this.shwPass = shwPass;
    this.shwPay = shwPay;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout root rather than the parent depends on this false; bind then casts that
    // root to FrameLayout.
    View root = inflater.inflate(R.layout.popup_select_filter, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_no;
      AAButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      AAButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      // The cast runs before the checkboxes are searched, so a root that is not a FrameLayout
      // throws ClassCastException even if a later child is absent.
      FrameLayout frame = (FrameLayout) rootView;

      // The four checkboxes are checked in the order back, get, pass, pay; a popup lacking both
      // shw_get and shw_pay reports only shw_get.
      id = R.id.shw_back;
      AACheckBox shwBack = ViewBindings.findChildViewById(rootView, id);
      if (shwBack == null) {
        break missingId;
      }

      id = R.id.shw_get;
      AACheckBox shwGet = ViewBindings.findChildViewById(rootView, id);
      if (shwGet == null) {
        break missingId;
      }

      id = R.id.shw_pass;
      AACheckBox shwPass = ViewBindings.findChildViewById(rootView, id);
      if (shwPass == null) {
        break missingId;
      }

      id = R.id.shw_pay;
      AACheckBox shwPay = ViewBindings.findChildViewById(rootView, id);
      if (shwPay == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AATextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new PopupSelectFilterBinding((FrameLayout) rootView, btnNo, btnYes, frame, shwBack,
          shwGet, shwPass, shwPay, txtTitle);
    }
    // id still holds the ID that failed, because each lookup stores it before the null test.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
