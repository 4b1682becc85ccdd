/*
 * Gives typed access to the twenty-eight required children of the check-details layout,
 * R.layout.fragment_check_details. inflate creates the tree from that layout, attaches it to a
 * parent if requested, and passes it to bind. bind looks up every child by id in a fixed order and
 * constructs the binding only when all are found. If any is missing, bind throws with the resource
 * name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;

/**
 * Only bind can create an instance, since the constructor is private. Every exposed view was
 * therefore found in the tree the caller passed.
 */
public final class CheckDetailsBinding implements ViewBinding {
  /**
   * Root of the layout, held privately and returned by getRoot. All other fields are public, final
   * and set once by the constructor.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final LinearLayout accountNumberLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchMaterial isRegisterSwitch;

  /**
   * The numbered text views are bound from the layout ids of the same names. This class gives them
   * no role beyond holding the reference.
   */
  @NonNull
  public final AATextView textView11;

  @NonNull
  public final AATextView textView15;

  @NonNull
  public final AATextView textView17;

  @NonNull
  public final AATextView textView19;

  @NonNull
  public final AATextView textView20;

  @NonNull
  public final AATextView textView3;

  @NonNull
  public final AATextView textView5;

  @NonNull
  public final AATextView textView9;

  @NonNull
  public final AATextView txtAmount;

  @NonNull
  public final AATextView txtBank;

  @NonNull
  public final AATextView txtCheckNumber;

  @NonNull
  public final AATextView txtDatePay;

  @NonNull
  public final AATextView txtDateSave;

  @NonNull
  public final AATextView txtDesc;

  @NonNull
  public final AATextView txtName;

  @NonNull
  public final AATextView txtNationalCode;

  @NonNull
  public final AATextView txtReminde;

  @NonNull
  public final AATextView txtSayadiNumber;

  @NonNull
  public final AATextView txtTime;

  /**
   * Declared with the AATextViewUnitMoney type, so the view behind R.id.txtUnit must be of that
   * class. A plain AATextView with that id would fail with ClassCastException when bind assigns
   * it.
   */
  @NonNull
  public final AATextViewUnitMoney txtUnit;

  @NonNull
  public final LinearLayout viewIsRegister;

  @NonNull
  public final LinearLayout viewNationalCode;

  /**
   * Filled from R.id.viewSayaiNumber, not from an id spelled like the field. Renaming either the
   * field or the layout id means editing the matching lookup in bind.
   */
  @NonNull
  public final LinearLayout viewSayadiNumber;

  /**
   * Copies the twenty-nine references into the fields without checks. It depends on bind having
   * rejected every null first, since bind is its only caller.
   */
  private CheckDetailsBinding(@NonNull RelativeLayout root, @NonNull ImageButton callButton,
      @NonNull ImageButton editButton, @NonNull LinearLayout accountNumberLayout,
      @NonNull ScrollView scrollView, @NonNull SwitchMaterial isRegisterSwitch,
      @NonNull AATextView textView11, @NonNull AATextView textView15, @NonNull AATextView textView17,
      @NonNull AATextView textView19, @NonNull AATextView textView20, @NonNull AATextView textView3,
      @NonNull AATextView textView5, @NonNull AATextView textView9, @NonNull AATextView txtAmount,
      @NonNull AATextView txtBank, @NonNull AATextView txtCheckNumber,
      @NonNull AATextView txtDatePay, @NonNull AATextView txtDateSave,
      @NonNull AATextView txtDesc, @NonNull AATextView txtName,
      @NonNull AATextView txtNationalCode, @NonNull AATextView txtReminde,
      @NonNull AATextView txtSayadiNumber, @NonNull AATextView txtTime,
      @NonNull AATextViewUnitMoney txtUnit, @NonNull LinearLayout viewIsRegister,
      @NonNull LinearLayout viewNationalCode, @NonNull LinearLayout viewSayadiNumber) {
    this.root = root;
    this.callButton = callButton;
    this.editButton = editButton;
    this.accountNumberLayout = accountNumberLayout;
    this.scrollView = scrollView;
    this.isRegisterSwitch = isRegisterSwitch;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView9 = textView9;
    this.txtAmount = txtAmount;
    this.txtBank = txtBank;
    this.txtCheckNumber = txtCheckNumber;
    this.txtDatePay = txtDatePay;
    this.txtDateSave = txtDateSave;
    this.txtDesc = txtDesc;
    this.txtName = txtName;
    this.txtNationalCode = txtNationalCode;
    this.txtReminde = txtReminde;
    this.txtSayadiNumber = txtSayadiNumber;
    this.txtTime = txtTime;
    this.txtUnit = txtUnit;
    this.viewIsRegister = viewIsRegister;
    this.viewNationalCode = viewNationalCode;
    this.viewSayadiNumber = viewSayadiNumber;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use the concrete
   * layout directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToRoot false still gives the root layout params
    // suited to that parent. Adding the view is left to the explicit step below.
    View root = inflater.inflate(R.layout.fragment_check_details, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it
    // unconditionally. With false, a null parent is accepted and the root receives no parent-based
    // layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding is done immediately, so an inflated layout that lacks any expected id throws here.
    return bind(root);
  }

  @NonNull
  public static CheckDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends binding with an error.
    int id;
    // Leaving this labeled block by break is the only way to reach the error path. id is assigned
    // before each lookup, so it still names the view that was not found. For example, if
    // swhIsRegister were removed from the layout, id would hold R.id.swhIsRegister, and the four
    // views before it would have been found.
    missingId: {
      id = R.id.img_call;
      // Because findChildViewById is generic, the variable's declared type sets the cast. An id
      // that points at a view of a different class raises ClassCastException at this line instead
      // of the missing-view error.
      ImageButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.img_edt;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.lil_accunt_number;
      LinearLayout accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swhIsRegister;
      // SwitchMaterial is a Material Components class. The layout must declare this id with that
      // widget class, or the assignment fails with a ClassCastException.
      SwitchMaterial isRegisterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (isRegisterSwitch == null) {
        break missingId;
      }

      id = R.id.textView11;
      AATextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView15;
      AATextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      AATextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView19;
      AATextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      AATextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AATextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      AATextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView9;
      AATextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      AATextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_bank;
      AATextView txtBank = ViewBindings.findChildViewById(rootView, id);
      if (txtBank == null) {
        break missingId;
      }

      id = R.id.txt_check_number;
      AATextView txtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      id = R.id.txt_date_pay;
      AATextView txtDatePay = ViewBindings.findChildViewById(rootView, id);
      if (txtDatePay == null) {
        break missingId;
      }

      id = R.id.txtDateSave;
      AATextView txtDateSave = ViewBindings.findChildViewById(rootView, id);
      if (txtDateSave == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      AATextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AATextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtNationalCode;
      AATextView txtNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (txtNationalCode == null) {
        break missingId;
      }

      id = R.id.txt_reminde;
      AATextView txtReminde = ViewBindings.findChildViewById(rootView, id);
      if (txtReminde == null) {
        break missingId;
      }

      id = R.id.txtSayadiNumber;
      AATextView txtSayadiNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSayadiNumber == null) {
        break missingId;
      }

      id = R.id.txt_time;
      AATextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      AATextViewUnitMoney txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      id = R.id.viewIsRegister;
      LinearLayout viewIsRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewIsRegister == null) {
        break missingId;
      }

      id = R.id.viewNationalCode;
      LinearLayout viewNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (viewNationalCode == null) {
        break missingId;
      }

      id = R.id.viewSayaiNumber;
      LinearLayout viewSayadiNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewSayadiNumber == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all twenty-eight lookups pass. A differently
      // typed root is therefore reported as a ClassCastException, never as a missing view.
      return new CheckDetailsBinding((RelativeLayout) rootView, callButton, editButton,
          accountNumberLayout, scrollView, isRegisterSwitch, textView11, textView15, textView17,
          textView19, textView20, textView3, textView5, textView9, txtAmount, txtBank,
          txtCheckNumber, txtDatePay, txtDateSave, txtDesc, txtName, txtNationalCode, txtReminde,
          txtSayadiNumber, txtTime, txtUnit, viewIsRegister, viewNationalCode, viewSayadiNumber);
    }
    // getResourceName returns the id's full package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved to a name.
    String missingId = rootView.getResources().getResourceName(id);
    // The method returns nothing on this path, so a partial binding never reaches the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
