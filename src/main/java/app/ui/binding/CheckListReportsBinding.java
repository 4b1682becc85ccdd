/*
 * Binds the check list reports layout, R.layout.fragment_check_list_reports, to typed fields: a
 * list, totals, a unit label and the views used when there is no data. inflate creates and
 * optionally attaches the tree, then calls bind. bind finds eight children by id and uses the root
 * itself as container. It throws with the first missing id if any lookup fails.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;

public final class CheckListReportsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * bind sets each public field once from its lookups. container and root refer to the same
   * RelativeLayout object.
   */
  @NonNull
  public final ImageView noCheckImage;

  @NonNull
  public final RecyclerView lst;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AATextView emptyText;

  @NonNull
  public final AATextView totalAmount;

  @NonNull
  public final AATextView totalCheck;

  @NonNull
  public final LinearLayout noDataView;

  @NonNull
  public final AATextViewUnitMoney unitText;

  @NonNull
  public final LinearLayout viewTotal;

  /**
   * The parameters list and totalView land in the fields lst and viewTotal. The names differ
   * between the constructor and the fields.
   */
  private CheckListReportsBinding(@NonNull RelativeLayout root, @NonNull ImageView noCheckImage,
      @NonNull RecyclerView list, @NonNull RelativeLayout container,
      @NonNull AATextView emptyText, @NonNull AATextView totalAmount,
      @NonNull AATextView totalCheck, @NonNull LinearLayout noDataView,
      @NonNull AATextViewUnitMoney unitText, @NonNull LinearLayout totalView) {
    this.root = root;
    this.noCheckImage = noCheckImage;
    this.lst = list;
    this.container = container;
    this.emptyText = emptyText;
    this.totalAmount = totalAmount;
    this.totalCheck = totalCheck;
    this.noDataView = noDataView;
    this.unitText = unitText;
    this.viewTotal = totalView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckListReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent without
    // adding it. The add happens only on the explicit branch below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_check_list_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckListReportsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends binding with an error.
    int id;
    // break leaves this block with id still set to the lookup that returned null. This works
    // because id is assigned before every findChildViewById call.
    missingId: {
      id = R.id.imgNoCheck;
      ImageView noCheckImage = ViewBindings.findChildViewById(rootView, id);
      if (noCheckImage == null) {
        break missingId;
      }

      id = R.id.lst;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // container is not looked up by id. It is the root cast to RelativeLayout, and id is not
      // updated for it. The cast runs after the first two lookups, so a root of another class
      // throws ClassCastException here even if later views are missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.text_when_view_is_empty;
      AATextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.total_amount;
      AATextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_check;
      AATextView totalCheck = ViewBindings.findChildViewById(rootView, id);
      if (totalCheck == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      // Declared as a LinearLayout, so the view behind R.id.txt_no_data must be a LinearLayout, or
      // the generic lookup fails with ClassCastException at this assignment.
      LinearLayout noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      AATextViewUnitMoney unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.view_total;
      LinearLayout totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      return new CheckListReportsBinding((RelativeLayout) rootView, noCheckImage, list, container,
          emptyText, totalAmount, totalCheck, noDataView, unitText, totalView);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
