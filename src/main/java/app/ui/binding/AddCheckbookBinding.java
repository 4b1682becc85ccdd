/*
 * Binds the views of the add-checkbook dialog layout to typed fields so callers can reach each
 * widget without repeated lookups. inflate builds the view tree from
 * R.layout.fragment_dialog_add_checkbook, adds it to a parent only if asked, and hands the tree to
 * bind. bind finds all seventeen required children by id, in a fixed order, and builds the binding
 * only when every one is present. Otherwise it throws, and the message names the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and each public field
 * holds a view that bind actually found under the root.
 */
public final class AddCheckbookBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot. The dialog's own widgets are the public final
   * fields below, each set once in the constructor.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * bind fills this field from R.id.actBank. Several field names differ from their layout ids, so
   * when renaming either side, find the pairing in bind rather than matching by name.
   */
  @NonNull
  public final AATextView bankSelector;

  @NonNull
  public final LinearLayout avalLayout;

  @NonNull
  public final AAButton cancelButton;

  @NonNull
  public final AAButton neverButton;

  @NonNull
  public final AAButton positiveButton;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final AAEditText accountNumberEdit;

  @NonNull
  public final AAEditText bankBranchEdit;

  @NonNull
  public final AAEditText bankBranchCodeEdit;

  @NonNull
  public final AAEditText checkNumberStartEdit;

  @NonNull
  public final AAEditText countCheckbookEdit;

  @NonNull
  public final AAEditText titleEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final AATextView titleText;

  @NonNull
  public final TableRow countRow;

  @NonNull
  public final TableRow startNumberRow;

  private AddCheckbookBinding(@NonNull RelativeLayout root, @NonNull AATextView bankSelector,
      @NonNull LinearLayout avalLayout, @NonNull AAButton cancelButton,
      @NonNull AAButton neverButton, @NonNull AAButton positiveButton,
      @NonNull LinearLayout secondRow, @NonNull AAEditText accountNumberEdit,
      @NonNull AAEditText bankBranchEdit, @NonNull AAEditText bankBranchCodeEdit,
      @NonNull AAEditText checkNumberStartEdit, @NonNull AAEditText countCheckbookEdit,
      @NonNull AAEditText titleEdit, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout thirdRow, @NonNull AATextView titleText, @NonNull TableRow countRow,
      @NonNull TableRow startNumberRow) {
    this.root = root;
    this.bankSelector = bankSelector;
    this.avalLayout = avalLayout;
    this.cancelButton = cancelButton;
    this.neverButton = neverButton;
    this.positiveButton = positiveButton;
    this.secondRow = secondRow;
    this.accountNumberEdit = accountNumberEdit;
    this.bankBranchEdit = bankBranchEdit;
    this.bankBranchCodeEdit = bankBranchCodeEdit;
    this.checkNumberStartEdit = checkNumberStartEdit;
    this.countCheckbookEdit = countCheckbookEdit;
    this.titleEdit = titleEdit;
    this.progressBar = progressBar;
    this.thirdRow = thirdRow;
    this.titleText = titleText;
    this.countRow = countRow;
    this.startNumberRow = startNumberRow;
  }

  /**
   * Returns RelativeLayout rather than View, so callers get the concrete layout type without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddCheckbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params for the
    // new root from the parent's type without adding it yet. The add is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_dialog_add_checkbook, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. With false, parent may be null, and the root then gets no parent-derived layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation means a layout that lacks an expected id fails here, before
    // the caller can use any widget.
    return bind(root);
  }

  @NonNull
  public static AddCheckbookBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends binding with an error.
    int id;
    // The label gives the chain of checks one exit. break skips the return and falls to the error
    // path, and because id is assigned before each lookup, it still holds the id that failed. For
    // example, if btn_never is absent, id equals R.id.btn_never once control leaves the block.
    missingId: {
      id = R.id.actBank;
      // findChildViewById is generic, so the declared type of the variable drives the cast. A view
      // with this id but of another class fails with ClassCastException at this assignment, not
      // with the missing-view error.
      AATextView bankSelector = ViewBindings.findChildViewById(rootView, id);
      if (bankSelector == null) {
        break missingId;
      }

      id = R.id.aval;
      LinearLayout avalLayout = ViewBindings.findChildViewById(rootView, id);
      if (avalLayout == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AAButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_never;
      AAButton neverButton = ViewBindings.findChildViewById(rootView, id);
      if (neverButton == null) {
        break missingId;
      }

      id = R.id.btn_pos;
      AAButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dovom;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.edtAccountNumber;
      AAEditText accountNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberEdit == null) {
        break missingId;
      }

      id = R.id.edtBankBranch;
      AAEditText bankBranchEdit = ViewBindings.findChildViewById(rootView, id);
      if (bankBranchEdit == null) {
        break missingId;
      }

      id = R.id.edtBankBranchCode;
      AAEditText bankBranchCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (bankBranchCodeEdit == null) {
        break missingId;
      }

      id = R.id.edtCheckNumberStart;
      AAEditText checkNumberStartEdit = ViewBindings.findChildViewById(rootView, id);
      if (checkNumberStartEdit == null) {
        break missingId;
      }

      id = R.id.edtCountCheckbook;
      AAEditText countCheckbookEdit = ViewBindings.findChildViewById(rootView, id);
      if (countCheckbookEdit == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      AAEditText titleEdit = ViewBindings.findChildViewById(rootView, id);
      if (titleEdit == null) {
        break missingId;
      }

      id = R.id.progressBarContact;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sevom;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AATextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewCount;
      TableRow countRow = ViewBindings.findChildViewById(rootView, id);
      if (countRow == null) {
        break missingId;
      }

      id = R.id.viewStartNumber;
      TableRow startNumberRow = ViewBindings.findChildViewById(rootView, id);
      if (startNumberRow == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all lookups succeed. A root of any other
      // class therefore gets past the missing-view checks and then fails with ClassCastException
      // here.
      return new AddCheckbookBinding((RelativeLayout) rootView, bankSelector, avalLayout,
          cancelButton, neverButton, positiveButton, secondRow, accountNumberEdit, bankBranchEdit,
          bankBranchCodeEdit, checkNumberStartEdit, countCheckbookEdit, titleEdit, progressBar,
          thirdRow, titleText, countRow, startNumberRow);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message shows which
    // layout id is absent. It throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no caller ever holds a binding with a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
