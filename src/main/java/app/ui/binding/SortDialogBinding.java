/*
 * Binds the dialog_fragment_sort layout, a RelativeLayout root holding a FloatingActionButton, a
 * ScrollView, seven AppCompatRadioButtons, seven LinearLayouts and six AATextViews. inflate builds
 * the tree and passes it to bind. bind resolves twenty-two child ids in a fixed order and
 * constructs the binding only when all are present; otherwise it throws naming the first missing
 * id. The root is stored twice, as rootView and as view, so both fields refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

public final class SortDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AATextView aaTextView3;

  @NonNull
  public final AATextView aaTextView4;

  @NonNull
  public final AATextView aaTextView5;

  @NonNull
  public final FloatingActionButton doneButton;

  /**
   * Same object as rootView; bind takes it from the root by cast instead of a child lookup.
   */
  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final AppCompatRadioButton amountRadio;

  @NonNull
  public final AppCompatRadioButton ascRadio;

  @NonNull
  public final AppCompatRadioButton bankRadio;

  @NonNull
  public final AppCompatRadioButton checkNumberRadio;

  @NonNull
  public final AppCompatRadioButton dateRadio;

  @NonNull
  public final AppCompatRadioButton descriptionRadio;

  @NonNull
  public final AppCompatRadioButton nameRadio;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final AATextView afzayeshiText;

  @NonNull
  public final AATextView kaheshiText;

  @NonNull
  public final AATextView txtName;

  @NonNull
  public final LinearLayout amountView;

  @NonNull
  public final LinearLayout ascView;

  @NonNull
  public final LinearLayout bankView;

  @NonNull
  public final LinearLayout checkNumberView;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final LinearLayout descriptionView;

  @NonNull
  public final LinearLayout nameView;

  /**
   * Parameters follow bind's lookup order, and several are renamed on storage. fabDone becomes
   * doneButton, and each rb parameter becomes a Radio field (rbDsc becomes descriptionRadio).
   * txtAfzayeshi and txtKaheshi become afzayeshiText and kaheshiText, and each view parameter
   * becomes a View field (viewDsc becomes descriptionView).
   */
  private SortDialogBinding(@NonNull RelativeLayout rootView, @NonNull AATextView aaTextView3,
      @NonNull AATextView aaTextView4, @NonNull AATextView aaTextView5,
      @NonNull FloatingActionButton fabDone, @NonNull RelativeLayout view,
      @NonNull AppCompatRadioButton rbAmount, @NonNull AppCompatRadioButton rbAsc,
      @NonNull AppCompatRadioButton rbBank, @NonNull AppCompatRadioButton rbCheckNumber,
      @NonNull AppCompatRadioButton rbDate, @NonNull AppCompatRadioButton rbDsc,
      @NonNull AppCompatRadioButton rbName, @NonNull ScrollView scrollView2,
      @NonNull AATextView txtAfzayeshi, @NonNull AATextView txtKaheshi,
      @NonNull AATextView txtName, @NonNull LinearLayout viewAmount,
      @NonNull LinearLayout viewAsc, @NonNull LinearLayout viewBank,
      @NonNull LinearLayout viewCheckNumber, @NonNull LinearLayout viewDate,
      @NonNull LinearLayout viewDsc, @NonNull LinearLayout viewName) {
    this.rootView = rootView;
    this.aaTextView3 = aaTextView3;
    this.aaTextView4 = aaTextView4;
    this.aaTextView5 = aaTextView5;
    this.doneButton = fabDone;
    this.view = view;
    this.amountRadio = rbAmount;
    this.ascRadio = rbAsc;
    this.bankRadio = rbBank;
    this.checkNumberRadio = rbCheckNumber;
    this.dateRadio = rbDate;
    this.descriptionRadio = rbDsc;
    this.nameRadio = rbName;
    this.scrollView2 = scrollView2;
    this.afzayeshiText = txtAfzayeshi;
    this.kaheshiText = txtKaheshi;
    this.txtName = txtName;
    this.amountView = viewAmount;
    this.ascView = viewAsc;
    this.bankView = viewBank;
    this.checkNumberView = viewCheckNumber;
    this.dateView = viewDate;
    this.descriptionView = viewDsc;
    this.nameView = viewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. When attachToParent is true the
    // root is added afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest.
      // For example, with AATextView4 and fab_done both absent, the message reports AATextView4.
      id = R.id.AATextView3;
      AATextView aaTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (aaTextView3 == null) {
        break missingId;
      }

      id = R.id.AATextView4;
      AATextView aaTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (aaTextView4 == null) {
        break missingId;
      }

      id = R.id.AATextView5;
      AATextView aaTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (aaTextView5 == null) {
        break missingId;
      }

      id = R.id.fab_done;
      FloatingActionButton fabDone = ViewBindings.findChildViewById(rootView, id);
      if (fabDone == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up. A root that is not a RelativeLayout
      // throws ClassCastException here, after four successful lookups and before any radio button
      // is checked.
      RelativeLayout view = (RelativeLayout) rootView;

      // Each of the seven rd ids has a view id with the same suffix further down, such as
      // rd_amount and view_amount or rdCheckNumber and viewCheckNumber. Both sets are required for
      // the binding to build.
      id = R.id.rd_amount;
      AppCompatRadioButton rbAmount = ViewBindings.findChildViewById(rootView, id);
      if (rbAmount == null) {
        break missingId;
      }

      id = R.id.rd_asc;
      AppCompatRadioButton rbAsc = ViewBindings.findChildViewById(rootView, id);
      if (rbAsc == null) {
        break missingId;
      }

      id = R.id.rd_bank;
      AppCompatRadioButton rbBank = ViewBindings.findChildViewById(rootView, id);
      if (rbBank == null) {
        break missingId;
      }

      id = R.id.rdCheckNumber;
      AppCompatRadioButton rbCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckNumber == null) {
        break missingId;
      }

      id = R.id.rd_date;
      AppCompatRadioButton rbDate = ViewBindings.findChildViewById(rootView, id);
      if (rbDate == null) {
        break missingId;
      }

      id = R.id.rd_dsc;
      AppCompatRadioButton rbDsc = ViewBindings.findChildViewById(rootView, id);
      if (rbDsc == null) {
        break missingId;
      }

      id = R.id.rd_name;
      AppCompatRadioButton rbName = ViewBindings.findChildViewById(rootView, id);
      if (rbName == null) {
        break missingId;
      }

      // Like every lookup here, this one is mandatory. Deleting the ScrollView from the layout
      // makes bind throw rather than leave the field null, and giving it another type makes the
      // assignment throw ClassCastException.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.txtAfzayeshi;
      AATextView txtAfzayeshi = ViewBindings.findChildViewById(rootView, id);
      if (txtAfzayeshi == null) {
        break missingId;
      }

      id = R.id.txtKaheshi;
      AATextView txtKaheshi = ViewBindings.findChildViewById(rootView, id);
      if (txtKaheshi == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AATextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The view lookups follow the rd lookups in the same suffix order: amount, asc, bank,
      // CheckNumber, date, dsc, name.
      id = R.id.view_amount;
      LinearLayout viewAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewAmount == null) {
        break missingId;
      }

      id = R.id.view_asc;
      LinearLayout viewAsc = ViewBindings.findChildViewById(rootView, id);
      if (viewAsc == null) {
        break missingId;
      }

      id = R.id.view_bank;
      LinearLayout viewBank = ViewBindings.findChildViewById(rootView, id);
      if (viewBank == null) {
        break missingId;
      }

      id = R.id.viewCheckNumber;
      LinearLayout viewCheckNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewCheckNumber == null) {
        break missingId;
      }

      id = R.id.view_date;
      LinearLayout viewDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDate == null) {
        break missingId;
      }

      id = R.id.view_dsc;
      LinearLayout viewDsc = ViewBindings.findChildViewById(rootView, id);
      if (viewDsc == null) {
        break missingId;
      }

      id = R.id.view_name;
      LinearLayout viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // view is passed both as the root argument and as the view argument, which is why rootView
      // and the view field hold one object.
      return new SortDialogBinding(view, aaTextView3, aaTextView4, aaTextView5, fabDone, view,
          rbAmount, rbAsc, rbBank, rbCheckNumber, rbDate, rbDsc, rbName, scrollView2,
          txtAfzayeshi, txtKaheshi, txtName, viewAmount, viewAsc, viewBank, viewCheckNumber,
          viewDate, viewDsc, viewName);
    }
    // getResourceName turns the int id into its full resource name. If only view_name is missing,
    // the message ends with view_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
