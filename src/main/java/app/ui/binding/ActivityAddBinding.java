/*
 * Turns the activity_add layout into one object that holds a typed reference to each named view in
 * it. Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up every view by id and checks it for
 * null before calling the private constructor. A missing view stops the lookups at that id and
 * becomes a NullPointerException naming the id, so no half-filled instance is ever returned. Every
 * reference is final, so an instance never changes after it is built, and getRoot hands back the
 * top ConstraintLayout for the caller to place on screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAAutoCompleteTextView;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AARadioButton;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.AAToggle;

/**
 * Implements ViewBinding so that code working with any binding can ask it for its root through
 * getRoot. Instances come only from bind, because the constructor is private.
 */
public final class ActivityAddBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; rootLayout below refers to the very same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the capital first letter because the id SayadiNumberView is used as written, while
   * snake_case ids such as add_more become camel case, as in addMore.
   */
  @NonNull
  public final TableRow SayadiNumberView;

  @NonNull
  public final RelativeLayout addMore;

  @NonNull
  public final AAEditText edtCheckNumber;

  @NonNull
  public final AAEditText edtDesc;

  @NonNull
  public final AAEditText edtName;

  @NonNull
  public final AAEditText edtNationalCode;

  @NonNull
  public final AAAutoCompleteTextView edtNumber;

  @NonNull
  public final AAEditText edtSayadiNumber;

  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imgAlarm;

  @NonNull
  public final ImageView imgBank;

  @NonNull
  public final ImageButton imgCheckbook;

  @NonNull
  public final ImageView imgDay;

  @NonNull
  public final TableRow lilAccuntNumber;

  @NonNull
  public final TableRow llBank;

  @NonNull
  public final TableRow llDateDrag;

  @NonNull
  public final TableRow llDatePay;

  @NonNull
  public final TableRow llIsget;

  @NonNull
  public final TableRow llName;

  @NonNull
  public final LinearLayout llSetAram;

  @NonNull
  public final LinearLayout moreText;

  @NonNull
  public final AARadioButton rdbGet;

  @NonNull
  public final AARadioButton rdbPay;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout rowChecknumber;

  @NonNull
  public final LinearLayout rowMore;

  @NonNull
  public final TableRow rowReminder;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchMaterial swhIsRegister;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final ImageView titleBackArrow;

  @NonNull
  public final AAToggle toggleAlarm;

  @NonNull
  public final AAToggle toggleReminder;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final AATextView txtAmount;

  @NonNull
  public final AATextView txtBank;

  @NonNull
  public final AATextView txtDatePayment;

  @NonNull
  public final AATextView txtDateSave;

  @NonNull
  public final AATextView txtRemiderDay;

  @NonNull
  public final AATextView txtTime;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final TableRow viewAmount;

  @NonNull
  public final TableRow viewIsRegister;

  @NonNull
  public final TableRow viewNationalCode;

  @NonNull
  public final ImageButton viewPhonebook;

  @NonNull
  public final LinearLayout viewSelectGet;

  @NonNull
  public final LinearLayout viewSelectPay;

  /**
   * Only stores references and checks nothing itself, so the non-null promise on each field rests
   * on bind having tested every lookup first. The parameters follow the field order, and rootView
   * and rootLayout receive the same view.
   */
  private ActivityAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow SayadiNumberView, @NonNull RelativeLayout addMore,
      @NonNull AAEditText edtCheckNumber, @NonNull AAEditText edtDesc, @NonNull AAEditText edtName,
      @NonNull AAEditText edtNationalCode, @NonNull AAAutoCompleteTextView edtNumber,
      @NonNull AAEditText edtSayadiNumber, @NonNull FloatingActionButton fabAdd,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView4,
      @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imgAlarm,
      @NonNull ImageView imgBank, @NonNull ImageButton imgCheckbook, @NonNull ImageView imgDay,
      @NonNull TableRow lilAccuntNumber, @NonNull TableRow llBank, @NonNull TableRow llDateDrag,
      @NonNull TableRow llDatePay, @NonNull TableRow llIsget, @NonNull TableRow llName,
      @NonNull LinearLayout llSetAram, @NonNull LinearLayout moreText, @NonNull AARadioButton rdbGet,
      @NonNull AARadioButton rdbPay, @NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout rowChecknumber, @NonNull LinearLayout rowMore,
      @NonNull TableRow rowReminder, @NonNull ScrollView scrollView,
      @NonNull SwitchMaterial swhIsRegister, @NonNull TableLayout table,
      @NonNull ImageView titleBackArrow, @NonNull AAToggle toggleAlarm,
      @NonNull AAToggle toggleReminder, @NonNull LinearLayout toolbar,
      @NonNull AATextView txtAmount, @NonNull AATextView txtBank,
      @NonNull AATextView txtDatePayment, @NonNull AATextView txtDateSave,
      @NonNull AATextView txtRemiderDay, @NonNull AATextView txtTime,
      @NonNull AppCompatTextView txtTitle, @NonNull TableRow viewAmount,
      @NonNull TableRow viewIsRegister, @NonNull TableRow viewNationalCode,
      @NonNull ImageButton viewPhonebook, @NonNull LinearLayout viewSelectGet,
      @NonNull LinearLayout viewSelectPay) {
    // Each field is final, so this is the only place it can be set.
    this.rootView = rootView;
    this.SayadiNumberView = SayadiNumberView;
    this.addMore = addMore;
    this.edtCheckNumber = edtCheckNumber;
    this.edtDesc = edtDesc;
    this.edtName = edtName;
    this.edtNationalCode = edtNationalCode;
    this.edtNumber = edtNumber;
    this.edtSayadiNumber = edtSayadiNumber;
    this.fabAdd = fabAdd;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imgAlarm = imgAlarm;
    this.imgBank = imgBank;
    this.imgCheckbook = imgCheckbook;
    this.imgDay = imgDay;
    this.lilAccuntNumber = lilAccuntNumber;
    this.llBank = llBank;
    this.llDateDrag = llDateDrag;
    this.llDatePay = llDatePay;
    this.llIsget = llIsget;
    this.llName = llName;
    this.llSetAram = llSetAram;
    this.moreText = moreText;
    this.rdbGet = rdbGet;
    this.rdbPay = rdbPay;
    this.rootLayout = rootLayout;
    this.rowChecknumber = rowChecknumber;
    this.rowMore = rowMore;
    this.rowReminder = rowReminder;
    this.scrollView = scrollView;
    this.swhIsRegister = swhIsRegister;
    this.table = table;
    this.titleBackArrow = titleBackArrow;
    this.toggleAlarm = toggleAlarm;
    this.toggleReminder = toggleReminder;
    this.toolbar = toolbar;
    this.txtAmount = txtAmount;
    this.txtBank = txtBank;
    this.txtDatePayment = txtDatePayment;
    this.txtDateSave = txtDateSave;
    this.txtRemiderDay = txtRemiderDay;
    this.txtTime = txtTime;
    this.txtTitle = txtTitle;
    this.viewAmount = viewAmount;
    this.viewIsRegister = viewIsRegister;
    this.viewNationalCode = viewNationalCode;
    this.viewPhonebook = viewPhonebook;
    this.viewSelectGet = viewSelectGet;
    this.viewSelectPay = viewSelectPay;
  }

  /**
   * Returns the stored root without inflating again, so repeated calls give the same view
   * instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no parent to be
   * resolved against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent is dereferenced
   * at addView.
   */
  @NonNull
  public static ActivityAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that parent only supplies layout parameters. With
    // true, LayoutInflater would return the parent instead of the layout's own root, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation has finished, so the view is already inside the
      // parent when bind runs. bind works the same either way because it only searches below the
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree with the same ids and view types as activity_add, and the root must be a
   * ConstraintLayout. Each lookup result is cast to its local variable's type at assignment, so a
   * view whose id matches but whose class differs fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public static ActivityAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block keeps every found view in scope for the final constructor call, and any
    // break lands just after the block with id still set.
    missingId: {
      // id is assigned before each lookup, never after it, so that on a break it names the view
      // that was not found; assigning it later would report the previous id.
      id = R.id.SayadiNumberView;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. That is why the root is taken by a cast further down rather than by a
      // lookup.
      TableRow SayadiNumberView = ViewBindings.findChildViewById(rootView, id);
      if (SayadiNumberView == null) {
        break missingId;
      }

      id = R.id.add_more;
      RelativeLayout addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.edtCheckNumber;
      AAEditText edtCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtCheckNumber == null) {
        break missingId;
      }

      id = R.id.edt_desc;
      AAEditText edtDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.edtName;
      AAEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.edtNationalCode;
      AAEditText edtNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (edtNationalCode == null) {
        break missingId;
      }

      id = R.id.edtNumber;
      AAAutoCompleteTextView edtNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtNumber == null) {
        break missingId;
      }

      id = R.id.edtSayadiNumber;
      AAEditText edtSayadiNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtSayadiNumber == null) {
        break missingId;
      }

      // For example, if the layout had no fab_add view, the eight lookups above succeed, id
      // becomes R.id.fab_add, and the null check breaks out. bind then throws with a message
      // ending in :id/fab_add.
      id = R.id.fab_add;
      FloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.img_alarm;
      ImageView imgAlarm = ViewBindings.findChildViewById(rootView, id);
      if (imgAlarm == null) {
        break missingId;
      }

      id = R.id.img_bank;
      ImageView imgBank = ViewBindings.findChildViewById(rootView, id);
      if (imgBank == null) {
        break missingId;
      }

      id = R.id.imgCheckbook;
      ImageButton imgCheckbook = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbook == null) {
        break missingId;
      }

      id = R.id.img_day;
      ImageView imgDay = ViewBindings.findChildViewById(rootView, id);
      if (imgDay == null) {
        break missingId;
      }

      id = R.id.lil_accunt_number;
      TableRow lilAccuntNumber = ViewBindings.findChildViewById(rootView, id);
      if (lilAccuntNumber == null) {
        break missingId;
      }

      id = R.id.ll_bank;
      TableRow llBank = ViewBindings.findChildViewById(rootView, id);
      if (llBank == null) {
        break missingId;
      }

      id = R.id.ll_date_drag;
      TableRow llDateDrag = ViewBindings.findChildViewById(rootView, id);
      if (llDateDrag == null) {
        break missingId;
      }

      id = R.id.ll_date_pay;
      TableRow llDatePay = ViewBindings.findChildViewById(rootView, id);
      if (llDatePay == null) {
        break missingId;
      }

      id = R.id.ll_isget;
      TableRow llIsget = ViewBindings.findChildViewById(rootView, id);
      if (llIsget == null) {
        break missingId;
      }

      id = R.id.ll_name;
      TableRow llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.ll_setAram;
      LinearLayout llSetAram = ViewBindings.findChildViewById(rootView, id);
      if (llSetAram == null) {
        break missingId;
      }

      id = R.id.more_text;
      LinearLayout moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.rdb_get;
      AARadioButton rdbGet = ViewBindings.findChildViewById(rootView, id);
      if (rdbGet == null) {
        break missingId;
      }

      id = R.id.rdb_pay;
      AARadioButton rdbPay = ViewBindings.findChildViewById(rootView, id);
      if (rdbPay == null) {
        break missingId;
      }

      // Not a lookup, because the root is excluded from child searches. A root that is not a
      // ConstraintLayout fails here with a ClassCastException, and the ids after this point are
      // never checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.row_checknumber;
      RelativeLayout rowChecknumber = ViewBindings.findChildViewById(rootView, id);
      if (rowChecknumber == null) {
        break missingId;
      }

      id = R.id.row_more;
      LinearLayout rowMore = ViewBindings.findChildViewById(rootView, id);
      if (rowMore == null) {
        break missingId;
      }

      id = R.id.row_reminder;
      TableRow rowReminder = ViewBindings.findChildViewById(rootView, id);
      if (rowReminder == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swhIsRegister;
      SwitchMaterial swhIsRegister = ViewBindings.findChildViewById(rootView, id);
      if (swhIsRegister == null) {
        break missingId;
      }

      id = R.id.table;
      TableLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.title_back_arrow;
      ImageView titleBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (titleBackArrow == null) {
        break missingId;
      }

      id = R.id.toggleAlarm;
      AAToggle toggleAlarm = ViewBindings.findChildViewById(rootView, id);
      if (toggleAlarm == null) {
        break missingId;
      }

      id = R.id.toggleReminder;
      AAToggle toggleReminder = ViewBindings.findChildViewById(rootView, id);
      if (toggleReminder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      AATextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBank;
      AATextView txtBank = ViewBindings.findChildViewById(rootView, id);
      if (txtBank == null) {
        break missingId;
      }

      id = R.id.txt_date_payment;
      AATextView txtDatePayment = ViewBindings.findChildViewById(rootView, id);
      if (txtDatePayment == null) {
        break missingId;
      }

      id = R.id.txtDateSave;
      AATextView txtDateSave = ViewBindings.findChildViewById(rootView, id);
      if (txtDateSave == null) {
        break missingId;
      }

      id = R.id.txtRemiderDay;
      AATextView txtRemiderDay = ViewBindings.findChildViewById(rootView, id);
      if (txtRemiderDay == null) {
        break missingId;
      }

      id = R.id.txt_time;
      AATextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewAmount;
      TableRow viewAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewAmount == null) {
        break missingId;
      }

      id = R.id.viewIsRegister;
      TableRow viewIsRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewIsRegister == null) {
        break missingId;
      }

      id = R.id.viewNationalCode;
      TableRow viewNationalCode = ViewBindings.findChildViewById(rootView, id);
      if (viewNationalCode == null) {
        break missingId;
      }

      id = R.id.viewPhonebook;
      ImageButton viewPhonebook = ViewBindings.findChildViewById(rootView, id);
      if (viewPhonebook == null) {
        break missingId;
      }

      id = R.id.viewSelectGet;
      LinearLayout viewSelectGet = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectGet == null) {
        break missingId;
      }

      id = R.id.viewSelectPay;
      LinearLayout viewSelectPay = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectPay == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView is cast again for the
      // rootView field, so the root appears twice among the arguments.
      return new ActivityAddBinding((ConstraintLayout) rootView, SayadiNumberView, addMore,
          edtCheckNumber, edtDesc, edtName, edtNationalCode, edtNumber, edtSayadiNumber, fabAdd,
          imageView, imageView2, imageView4, imageView5, imageView6, imgAlarm, imgBank, imgCheckbook,
          imgDay, lilAccuntNumber, llBank, llDateDrag, llDatePay, llIsget, llName, llSetAram,
          moreText, rdbGet, rdbPay, rootLayout, rowChecknumber, rowMore, rowReminder, scrollView,
          swhIsRegister, table, titleBackArrow, toggleAlarm, toggleReminder, toolbar, txtAmount,
          txtBank, txtDatePayment, txtDateSave, txtRemiderDay, txtTime, txtTitle, viewAmount,
          viewIsRegister, viewNationalCode, viewPhonebook, viewSelectGet, viewSelectPay);
    }
    // Runs only after a break. getResourceName turns the numeric id into a readable name of the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by throwing rather than by returning null, so callers never
    // hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
