/*
 * Inflates the passive check details layout and resolves its widgets into final public fields, so
 * calling code can read and fill them without findViewById. inflate passes the root to bind. bind
 * looks up twenty-five ids in a fixed order and takes the root itself as rootView1. It either
 * builds the binding or throws an exception naming the first id it could not resolve. Each field
 * is set once in the private constructor, whose parameter names follow the layout ids while
 * several field names do not.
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
 * Holds typed references to the 26 views of the fragment_passive_check_details layout plus the
 * root. The fields that DialogFragmentPassiveCheck reads carry its names (img_edt is editButton,
 * view_counter_party is counterPartyLayout); the others are camel-case forms of their ids.
 */
public final class FragmentPassiveCheckDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton editButton;

  /**
   * Bound from R.id.lil_accunt_number. The field keeps the id's spelling, so other code must refer
   * to it as lilAccuntNumber.
   */
  @NonNull
  public final LinearLayout lilAccuntNumber;

  /**
   * Not looked up: this is the same RelativeLayout object as rootView, exposed as a public field.
   */
  @NonNull
  public final RelativeLayout rootView1;

  /**
   * Typed as ScrollView here, while ActivityReminderBinding types its scrollView2 as a
   * LinearLayout. Each field follows the widget its own layout declares under that id.
   */
  @NonNull
  public final ScrollView scrollView2;

  /**
   * Bound from R.id.swhIsRegister and held as a Material switch.
   */
  @NonNull
  public final SwitchMaterial registerSwitch;

  /**
   * The six numbered text views keep their ids as field names. bind resolves them in the order 11,
   * 15, 20, 3, 5, 9.
   */
  @NonNull
  public final AATextView textView11;

  @NonNull
  public final AATextView textView15;

  @NonNull
  public final AATextView textView20;

  @NonNull
  public final AATextView textView3;

  @NonNull
  public final AATextView textView5;

  @NonNull
  public final AATextView textView9;

  /**
   * The txt_ text views are renamed here. For example, txt_amount becomes amountText,
   * txt_check_counterparty becomes checkCounterpartyText and txtDateSave becomes dateSaveText.
   */
  @NonNull
  public final AATextView amountText;

  @NonNull
  public final AATextView bankText;

  @NonNull
  public final AATextView checkCounterpartyText;

  @NonNull
  public final AATextView checkNumberText;

  @NonNull
  public final AATextView datePayText;

  @NonNull
  public final AATextView dateSaveText;

  @NonNull
  public final AATextView descText;

  @NonNull
  public final AATextView nameText;

  @NonNull
  public final AATextView nationalCodeText;

  @NonNull
  public final AATextView sayadiNumberText;

  /**
   * The only txt-prefixed field that keeps its id as its name, and the only AATextViewUnitMoney in
   * this binding.
   */
  @NonNull
  public final AATextViewUnitMoney txtUnit;

  @NonNull
  public final LinearLayout counterPartyLayout;

  /**
   * viewIsRegister, viewNationalCode and viewSayaiNumber keep their id names as they stand.
   */
  @NonNull
  public final LinearLayout viewIsRegister;

  @NonNull
  public final LinearLayout viewNationalCode;

  @NonNull
  public final LinearLayout viewSayaiNumber;

  /**
   * Parameters arrive in bind's lookup order and are named after the ids, and the body maps them
   * onto the renamed fields. Adding a view means changing the field, this signature, the
   * assignment and the call in bind together.
   */
  private FragmentPassiveCheckDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgEdt, @NonNull LinearLayout lilAccuntNumber,
      @NonNull RelativeLayout rootView1, @NonNull ScrollView scrollView2,
      @NonNull SwitchMaterial swhIsRegister, @NonNull AATextView textView11,
      @NonNull AATextView textView15, @NonNull AATextView textView20, @NonNull AATextView textView3,
      @NonNull AATextView textView5, @NonNull AATextView textView9, @NonNull AATextView txtAmount,
      @NonNull AATextView txtBank, @NonNull AATextView txtCheckCounterparty,
      @NonNull AATextView txtCheckNumber, @NonNull AATextView txtDatePay,
      @NonNull AATextView txtDateSave, @NonNull AATextView txtDesc, @NonNull AATextView txtName,
      @NonNull AATextView txtNationalCode, @NonNull AATextView txtSayadiNumber,
      @NonNull AATextViewUnitMoney txtUnit, @NonNull LinearLayout viewCounterParty,
      @NonNull LinearLayout viewIsRegister, @NonNull LinearLayout viewNationalCode,
      @NonNull LinearLayout viewSayaiNumber) {
    this.rootView = rootView;
    this.editButton = imgEdt;
    this.lilAccuntNumber = lilAccuntNumber;
    this.rootView1 = rootView1;
    this.scrollView2 = scrollView2;
    this.registerSwitch = swhIsRegister;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView20 = textView20;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView9 = textView9;
    this.amountText = txtAmount;
    this.bankText = txtBank;
    this.checkCounterpartyText = txtCheckCounterparty;
    this.checkNumberText = txtCheckNumber;
    this.datePayText = txtDatePay;
    this.dateSaveText = txtDateSave;
    this.descText = txtDesc;
    this.nameText = txtName;
    this.nationalCodeText = txtNationalCode;
    this.sayadiNumberText = txtSayadiNumber;
    this.txtUnit = txtUnit;
    this.counterPartyLayout = viewCounterParty;
    this.viewIsRegister = viewIsRegister;
    this.viewNationalCode = viewNationalCode;
    this.viewSayaiNumber = viewSayaiNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, the same object as rootView1.
    return rootView;
  }

  @NonNull
  public static FragmentPassiveCheckDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. Attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_passive_check_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassiveCheckDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw. Only a run through all twenty-five
    // lookups reaches the return.
    missingId: {
      id = R.id.img_edt;
      ImageButton imgEdt = ViewBindings.findChildViewById(rootView, id);
      if (imgEdt == null) {
        break missingId;
      }

      id = R.id.lil_accunt_number;
      LinearLayout lilAccuntNumber = ViewBindings.findChildViewById(rootView, id);
      if (lilAccuntNumber == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so id is not changed. A root of another
      // type throws ClassCastException instead of the missing-view exception.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The view is assigned to a SwitchMaterial. A widget of another class under this id makes
      // the assignment throw ClassCastException.
      id = R.id.swhIsRegister;
      SwitchMaterial swhIsRegister = ViewBindings.findChildViewById(rootView, id);
      if (swhIsRegister == null) {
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

      id = R.id.txt_check_counterparty;
      AATextView txtCheckCounterparty = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckCounterparty == null) {
        break missingId;
      }

      id = R.id.txt_check_number;
      AATextView txtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtCheckNumber == null) {
        break missingId;
      }

      // txt_date_pay and txtDateSave use different id styles. Lookup is by resource id, so each
      // must match the layout exactly.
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

      id = R.id.txtSayadiNumber;
      AATextView txtSayadiNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtSayadiNumber == null) {
        break missingId;
      }

      // Looked up as AATextViewUnitMoney. The widget at this id must be of that class, or the
      // assignment throws ClassCastException.
      id = R.id.txtUnit;
      AATextViewUnitMoney txtUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtUnit == null) {
        break missingId;
      }

      id = R.id.view_counter_party;
      LinearLayout viewCounterParty = ViewBindings.findChildViewById(rootView, id);
      if (viewCounterParty == null) {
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
      LinearLayout viewSayaiNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewSayaiNumber == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so rootView and rootView1 end
      // up as the same object.
      return new FragmentPassiveCheckDetailsBinding((RelativeLayout) rootView, imgEdt,
          lilAccuntNumber, rootView1, scrollView2, swhIsRegister, textView11, textView15, textView20,
          textView3, textView5, textView9, txtAmount, txtBank, txtCheckCounterparty, txtCheckNumber,
          txtDatePay, txtDateSave, txtDesc, txtName, txtNationalCode, txtSayadiNumber, txtUnit,
          viewCounterParty, viewIsRegister, viewNationalCode, viewSayaiNumber);
    }
    // For example, if txtDateSave is absent, fifteen lookups before it have passed. id equals
    // R.id.txtDateSave and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
