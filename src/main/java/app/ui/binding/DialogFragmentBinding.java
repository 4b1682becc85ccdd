/*
 * Binds the dialog_fragment layout, a RelativeLayout root, to ten typed children: three buttons, a
 * checkbox, title and description texts, and four LinearLayouts. Both inflate overloads end in
 * bind, which checks the children in a fixed order and stops at the first one absent, so no
 * binding is ever built with a view lacking. The one-argument inflate passes no parent and never
 * attaches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;

public final class DialogFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout aval;

  @NonNull
  public final AAButton btnNeg;

  @NonNull
  public final AAButton btnNever;

  @NonNull
  public final AAButton btnPos;

  @NonNull
  public final CheckBox ckKey;

  @NonNull
  public final LinearLayout dovom;

  @NonNull
  public final LinearLayout sevom;

  @NonNull
  public final AATextView txtDesc;

  @NonNull
  public final AATextView txtTitle;

  @NonNull
  public final LinearLayout viewCheck;

  private DialogFragmentBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout aval,
      @NonNull AAButton btnNeg, @NonNull AAButton btnNever, @NonNull AAButton btnPos,
      @NonNull CheckBox ckKey, @NonNull LinearLayout dovom, @NonNull LinearLayout sevom,
      @NonNull AATextView txtDesc, @NonNull AATextView txtTitle,
      @NonNull LinearLayout viewCheck) {
    this.rootView = rootView;
    this.aval = aval;
    this.btnNeg = btnNeg;
    this.btnNever = btnNever;
    this.btnPos = btnPos;
    this.ckKey = ckKey;
    this.dovom = dovom;
    this.sevom = sevom;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
    this.viewCheck = viewCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the layout root as the return value, so bind can cast it;
    // attaching happens separately and only on request.
    View root = inflater.inflate(R.layout.dialog_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The ten lookups run in this order. For example, if ckKey and viewCheck are both absent, the
    // break at ckKey leaves id equal to R.id.ckKey and viewCheck is never searched, so only ckKey
    // is reported.
    missingId: {
      id = R.id.aval;
      LinearLayout aval = ViewBindings.findChildViewById(rootView, id);
      if (aval == null) {
        break missingId;
      }

      id = R.id.btn_neg;
      AAButton btnNeg = ViewBindings.findChildViewById(rootView, id);
      if (btnNeg == null) {
        break missingId;
      }

      id = R.id.btn_never;
      AAButton btnNever = ViewBindings.findChildViewById(rootView, id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      AAButton btnPos = ViewBindings.findChildViewById(rootView, id);
      if (btnPos == null) {
        break missingId;
      }

      id = R.id.ckKey;
      CheckBox ckKey = ViewBindings.findChildViewById(rootView, id);
      if (ckKey == null) {
        break missingId;
      }

      id = R.id.dovom;
      LinearLayout dovom = ViewBindings.findChildViewById(rootView, id);
      if (dovom == null) {
        break missingId;
      }

      id = R.id.sevom;
      LinearLayout sevom = ViewBindings.findChildViewById(rootView, id);
      if (sevom == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      AATextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AATextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewCheck;
      LinearLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      // The cast of rootView happens last, so a root of the wrong type shows up as
      // ClassCastException only after all ten children are found.
      return new DialogFragmentBinding((RelativeLayout) rootView, aval, btnNeg, btnNever, btnPos,
          ckKey, dovom, sevom, txtDesc, txtTitle, viewCheck);
    }
    // The error is an unchecked NullPointerException; callers that inflate this layout see it at
    // inflate time, not on first field access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
