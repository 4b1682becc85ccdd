/*
 * Inflates the reminder screen layout and holds eighteen final public fields. Seventeen are child
 * views found by id and one is the root FrameLayout itself. inflate hands the root to bind, which
 * checks each required id in declaration order and throws on the first absent one, so a returned
 * binding never holds a null view. The root is stored twice: as rootView for getRoot and as
 * rootContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;

public final class ActivityReminderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView15;

  /**
   * Bound from R.id.img_amount. Several field names here differ from their ids: img_bank,
   * img_cancel, img_done, img_silent, lnl_toolbar and the txt_ ids are renamed the same way.
   */
  @NonNull
  public final ImageView amountImage;

  @NonNull
  public final ImageView bankImage;

  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final ImageButton silentButton;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Not a child lookup: this is the same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout rootContainer;

  /**
   * Typed as a LinearLayout despite its name. The widget under R.id.scrollView2 must be a
   * LinearLayout, or the assignment after the lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout scrollView2;

  @NonNull
  public final AATextView amountText;

  @NonNull
  public final AATextView bankText;

  @NonNull
  public final AATextView dateText;

  @NonNull
  public final AATextView descText;

  @NonNull
  public final AATextView nameText;

  @NonNull
  public final AATextView titleText;

  @NonNull
  public final AATextViewUnitMoney unitText;

  /**
   * Takes views already resolved by bind and does no checking of its own, so the non-null
   * guarantee rests entirely on bind.
   */
  private ActivityReminderBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull ImageView imageView15, @NonNull ImageView amountImage,
      @NonNull ImageView bankImage, @NonNull ImageButton cancelButton,
      @NonNull ImageButton doneButton, @NonNull ImageButton silentButton,
      @NonNull LinearLayout toolbar, @NonNull FrameLayout rootContainer,
      @NonNull LinearLayout scrollView2, @NonNull AATextView amountText,
      @NonNull AATextView bankText, @NonNull AATextView dateText, @NonNull AATextView descText,
      @NonNull AATextView nameText, @NonNull AATextView titleText,
      @NonNull AATextViewUnitMoney unitText) {
    this.rootView = rootView;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView15 = imageView15;
    this.amountImage = amountImage;
    this.bankImage = bankImage;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.silentButton = silentButton;
    this.toolbar = toolbar;
    this.rootContainer = rootContainer;
    this.scrollView2 = scrollView2;
    this.amountText = amountText;
    this.bankText = bankText;
    this.dateText = dateText;
    this.descText = descText;
    this.nameText = nameText;
    this.titleText = titleText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so attaching happens only through addView below.
    // parent is still passed so the root gets layout params from it, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the failure path after the block can name it.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below. Falling through to the
    // return happens only when all seventeen lookups succeed.
    missingId: {
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.img_amount;
      ImageView amountImage = ViewBindings.findChildViewById(rootView, id);
      if (amountImage == null) {
        break missingId;
      }

      id = R.id.img_bank;
      ImageView bankImage = ViewBindings.findChildViewById(rootView, id);
      if (bankImage == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.img_done;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.img_silent;
      ImageButton silentButton = ViewBindings.findChildViewById(rootView, id);
      if (silentButton == null) {
        break missingId;
      }

      id = R.id.lnl_toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so id is not updated here. A root that is not a
      // FrameLayout throws ClassCastException instead of the missing-view exception.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.scrollView2;
      LinearLayout scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.txt_amount;
      AATextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.txt_bank;
      AATextView bankText = ViewBindings.findChildViewById(rootView, id);
      if (bankText == null) {
        break missingId;
      }

      id = R.id.txt_date;
      AATextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      AATextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.txt_name;
      AATextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AATextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txtUnit;
      AATextViewUnitMoney unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // rootContainer fills both the rootView and rootContainer parameters, so getRoot() and
      // rootContainer return the same object.
      return new ActivityReminderBinding(rootContainer, imageView10, imageView11, imageView15,
          amountImage, bankImage, cancelButton, doneButton, silentButton, toolbar, rootContainer,
          scrollView2, amountText, bankText, dateText, descText, nameText, titleText, unitText);
    }
    // For example, if txt_date is absent, the twelve earlier lookups pass. id is left at
    // R.id.txt_date and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
