/*
 * Shows one check's details in a dialog and offers actions on it through a popup menu and a call
 * button. Callers pass the check with setCheckAndBank and may add onSave, onDelete and a
 * RemoveListener before it is shown. K0 inflates the binding, fills the views in bindCheck and
 * wires the buttons. Menu choices either start ActivityAdd or open a second dialog whose listener
 * class changes the check and calls save through the static accessors. save sends the check to
 * onSave if set, otherwise updates the database, then fires removeListener; N0 releases the
 * binding.
 */
package salami.shahab.checkman.fragments.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import databinding.DialogCheckBinding;

import java.text.NumberFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import logging.Logger;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.Dao.DaoCheck;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityAdd;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TimeUtil;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public final class DialogFragmentCheck extends MyDialogFragment {
    /**
     * Null until setCheckAndBank runs; every read repeats a null test that throws Kotlin's
     * uninitialized-property exception named check.
     */
    private CheckModel check;
    /**
     * Called after every save and after a confirmed delete, so it fires on state changes too, not
     * only on removals.
     */
    private RemoveListener removeListener;
    /**
     * When set, save forwards the check here instead of updating the database, and showPopupMenu
     * then fetches no database.
     */
    private Function1<? super CheckModel, Unit> onSave;
    /**
     * Non-null only from K0 until N0; getBinding throws outside that span.
     */
    private DialogCheckBinding binding;
    private Function1<? super CheckModel, Unit> onDelete;
    /**
     * Set together with check; bindCheck takes the bank name from it.
     */
    private CheckModel.CheckAndBank checkAndBank;

    // Accessors used by the listener classes of this dialog
    public static final void access$save(DialogFragmentCheck fragment, AppDatabase database) {
        fragment.save(database);
    }

    public static final CheckModel access$getCheck$p(DialogFragmentCheck fragment) {
        return fragment.check;
    }

    public static final RemoveListener access$getRemoveListener$p(DialogFragmentCheck fragment) {
        return fragment.removeListener;
    }

    /**
     * Fails with checkNotNull's exception when called before K0 or after N0, so click handlers and
     * bindCheck depend on the view being alive.
     */
    private DialogCheckBinding getBinding() {
        DialogCheckBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    public final Function1<? super CheckModel, Unit> getOnDelete() {
        return this.onDelete;
    }

    public final void setOnDelete(Function1<? super CheckModel, Unit> function1) {
        this.onDelete = function1;
    }

    public final void setOnSave(Function1<? super CheckModel, Unit> function1) {
        this.onSave = function1;
    }

    /**
     * Stores the pair and extracts its check in one step so check and checkAndBank always agree.
     * It must run before the view is created, since K0 tests check there. Returns this for
     * chaining with setRemoveListener.
     */
    public final DialogFragmentCheck setCheckAndBank(CheckModel.CheckAndBank checkAndBank) {
        this.checkAndBank = checkAndBank;
        this.check = checkAndBank.getCheck();
        return this;
    }

    public final DialogFragmentCheck setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
        return this;
    }

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        this.q2(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View K0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because bindCheck, setOnclick and the return value all read the view
        // through getBinding.
        this.binding = DialogCheckBinding.inflate(this.I(), container, false);
        Dialog dialog = this.i2();
        Intrinsics.checkNotNull(dialog);
        dialog.setCanceledOnTouchOutside(true);
        this.logDialogView("Check_details_Active");
        // With no check it shows somthing_wrong and calls g2 instead of binding; setOnclick still
        // runs on both paths, and the buttons read check only when clicked.
        if (this.check != null) {
            this.bindCheck();
        } else {
            Helper.showResourceToast(R.string.somthing_wrong, this.I1());
            this.g2();
        }

        this.setOnclick();
        return this.getBinding().getRoot();
    }

    /**
     * Copies check and checkAndBank into the views in layout order; it reads nothing back and is
     * only called from K0 after check was found non-null.
     */
    private final void bindCheck() {
        TextView nameView = this.getBinding().nameView;
        CheckModel model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        nameView.setText(model.getName());

        Logger.Companion logger = Logger.Companion;
        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        int checkId = model.getCheckId();
        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        // The logged text has no separator before name, e.g. id 7 and name Rent gives
        // id:7name=Rent.
        logger.log("id:" + checkId + "name=" + model.getName());

        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        int nameColor;
        // An isGet of 1 selects the get color; any other value, 0 or 2 alike, selects pay.
        if (model.getIsGet() == 1) {
            nameColor = R.color.get;
        } else {
            nameColor = R.color.pay;
        }
        this.getBinding().nameView.setBackgroundColor(Helper.getColor(this.w(), nameColor));

        TextView dateView = this.getBinding().dateView;
        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        // saveDate is widened to long and given straight to PersianCalendar, while dueDate goes
        // through Helper.createPersianCalendar.
        dateView.setText(new PersianCalendar((long) model.getSaveDate()).getDateString());

        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        PersianCalendar paymentDate = Helper.createPersianCalendar((long) model.getDueDate());
        this.getBinding().paymentDateView.setText(paymentDate.getDateString());

        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        String alarmTime = model.getAlarmTime();
        // Starts grey and is changed only by the reminder branch; the alarm view sets its own
        // colors.
        int reminderColor = R.color.md_grey_600;
        // Active only when alarmTime is non-null and not exactly 00:0. For example, 08:30 is
        // formatted by TimeUtil and shown in colorPrimary, while null or 00:0 shows deActive in
        // grey.
        if (alarmTime != null && !Intrinsics.areEqual(alarmTime, "00:0")) {
            this.getBinding().alarmView.setTextColor(Helper.getColor(this.w(), R.color.colorPrimary));
            this.getBinding().alarmView.setText(new TimeUtil().formatTime(alarmTime));
        } else {
            this.getBinding().alarmView.setText(this.T().getString(R.string.deActive));
            this.getBinding().alarmView.setTextColor(Helper.getColor(this.w(), R.color.md_grey_600));
        }

        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        // A reminderDay of 0 shows deActive in grey; any other value, e.g. 3, is formatted into
        // preview_day and turns the text to R.color.text.
        if (model.getReminderDay() != 0) {
            TextView reminderView = this.getBinding().reminderView;
            model = this.check;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
            }
            reminderView.setText(this.b0(R.string.preview_day, new Object[]{model.getReminderDay()}));
            reminderColor = R.color.text;
        } else {
            this.getBinding().reminderView.setText(this.T().getString(R.string.deActive));
        }
        this.getBinding().reminderView.setTextColor(Helper.getColor(this.w(), reminderColor));

        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        String count;
        // Counts of 0 or less all display as "0". For example, 1 gives "1" and 3 gives "3".
        if (model.getCheckNumber() > 0) {
            model = this.check;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
            }
            count = String.valueOf(model.getCheckNumber());
        } else {
            count = "0";
        }
        this.getBinding().countView.setText(count);

        TextView descriptionView = this.getBinding().descriptionView;
        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        descriptionView.setText(model.getDescription());

        TextView bankView = this.getBinding().bankView;
        CheckModel.CheckAndBank checkAndBank = this.checkAndBank;
        Intrinsics.checkNotNull(checkAndBank);
        // checkNotNull cannot fail once check is non-null, since setCheckAndBank sets both from
        // the same pair; the bank name comes from the pair, not from the check.
        bankView.setText(checkAndBank.getBank().getName());

        TextView amountView = this.getBinding().amountView;
        // Formats the amount with the single NumberFormat held by BaseApplication, so that
        // instance's settings apply here.
        NumberFormat numberFormat = BaseApplication.numberFormat;
        model = this.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        amountView.setText(numberFormat.format(model.getAmount()));
    }

    /**
     * Only registers the listeners; check is read later, when a button is pressed.
     */
    private final void setOnclick() {
        DialogFragmentCheck fragment = this;
        this.getBinding().menuButton.setOnClickListener(view -> showPopupMenu(fragment, view));
        this.getBinding().callButton.setOnClickListener(view -> showCallConfirm(fragment, view));
    }

    /**
     * Runs on each press of the menu button, so the database choice and the menu resource are
     * fixed for each opening from onSave and isGet at that moment.
     */
    private static final void showPopupMenu(DialogFragmentCheck fragment, View view) {
        // The database is only used when no save callback was given
        Ref.ObjectRef<AppDatabase> appDatabase = new Ref.ObjectRef<>();
        if (fragment.onSave == null) {
            appDatabase.element = AppDatabase.getInstance(fragment.w());
        }
        PopupMenu menu = new PopupMenu(fragment.w(), fragment.getBinding().menuButton);
        CheckModel model = fragment.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        int menuRes;
        // Same isGet rule as the name color: 1 inflates menu_get and anything else menu_pay, so
        // the offered actions depend on isGet.
        if (model.getIsGet() == 1) {
            menuRes = R.menu.menu_get;
        } else {
            menuRes = R.menu.menu_pay;
        }
        menu.getMenuInflater().inflate(menuRes, menu.getMenu());
        menu.setOnMenuItemClickListener(item -> onMenuItemClick(fragment, appDatabase, item));
        menu.show();
    }

    /**
     * Consumes every item by returning true. Copy and edit start ActivityAdd and break to the g2
     * call at the end. Delete, expend, refund, toBack and toPass open a second dialog and return
     * early without g2, leaving it to that dialog's listener.
     */
    private static final boolean onMenuItemClick(DialogFragmentCheck fragment, Ref.ObjectRef<AppDatabase> appDatabase, MenuItem item) {
        DialogFragmentAlert alert = new DialogFragmentAlert();
        switch (item.getItemId()) {
            case R.id.action_copy: {
                Intent intent = new Intent(fragment.getHostContext(), ActivityAdd.class);
                // ACTION 10 is put before the check's bundle, so a bundle key named ACTION would
                // replace it; edit puts ACTION 11 after the bundle.
                intent.putExtra("ACTION", 10);
                CheckModel model = fragment.check;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("check");
                }
                intent.putExtras(model.toBundle());
                fragment.getHostContext().startActivity(intent);
                break;
            }
            case R.id.action_delet:
                // The delete listener takes the database holder first; its positive button deletes
                // the check and fires onDelete and removeListener.
                alert.setDescription(fragment.T().getString(R.string.dialog_delet_desc))
                        .setPositiveText(fragment.T().getString(R.string.remove))
                        .setNegativeText(fragment.T().getString(R.string.no))
                        .setClickListener(new DialogFragmentCheck$setOnclick$1$1$3(appDatabase, fragment));
                alert.s2(fragment.u(), "dialog");
                return true;
            case R.id.action_edit: {
                Intent intent = new Intent(fragment.getHostContext(), ActivityAdd.class);
                CheckModel model = fragment.check;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("check");
                }
                intent.putExtras(model.toBundle());
                intent.putExtra("ACTION", 11);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.Y1(intent);
                Helper.notifyDataChanged(fragment.I1());
                break;
            }
            case R.id.action_expend: {
                // Uses the counterparty picker instead of the alert, with its title hidden; its
                // listener acts on person selection rather than on a button.
                DialogFragmentCounterParty party = new DialogFragmentCounterParty();
                party.setTitleVisibility(View.GONE).setClickListener(new DialogFragmentCheck$setOnclick$1$1$5(fragment, appDatabase));
                party.s2(fragment.u(), "dilalog");
                return true;
            }
            case R.id.action_refund:
                alert.setDescription(fragment.I1().getResources().getString(R.string.dialog_toRefund_desc))
                        .setPositiveText(fragment.a0(R.string.dialog_toRefund))
                        .setNegativeText(fragment.a0(R.string.no))
                        .setClickListener(new DialogFragmentCheck$setOnclick$1$1$4(fragment, appDatabase));
                alert.s2(fragment.u(), "dilalog");
                return true;
            case R.id.action_toBack:
                alert.setDescription(fragment.T().getString(R.string.dialog_toBack_desc))
                        .setPositiveText(fragment.T().getString(R.string.dialog_toBack_title))
                        .setNegativeText(fragment.T().getString(R.string.no))
                        .setClickListener(new DialogFragmentCheck$setOnclick$1$1$2(fragment, appDatabase));
                alert.s2(fragment.u(), "dialog");
                return true;
            case R.id.action_toPass:
                alert.setDescription(fragment.T().getString(R.string.dialog_toPass_desc))
                        .setPositiveText(fragment.T().getString(R.string.dialog_toPass_title))
                        .setNegativeText(fragment.T().getString(R.string.no))
                        .setClickListener(new DialogFragmentCheck$setOnclick$1$1$1(fragment, appDatabase));
                alert.s2(fragment.u(), "dilalog");
                return true;
            // Unknown ids are consumed, but they neither open a dialog nor reach g2.
            default:
                return true;
        }
        // Reached only by the copy and edit branches.
        fragment.g2();
        return true;
    }

    /**
     * Builds a yes/no alert whose description places the check's name between two fixed text
     * pieces, hides the title and hands the call listener the fragment; the phone is read only
     * when the user confirms.
     */
    private static final void showCallConfirm(DialogFragmentCheck fragment, View view) {
        DialogFragmentAlert alert = new DialogFragmentAlert();
        CheckModel model = fragment.check;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("check");
        }
        alert.setDescription(" \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0627  " + model.getName()
                        + " \u062a\u0645\u0627\u0633 \u0628\u0631\u0642\u0631\u0627\u0631 \u06a9\u0646\u06cc\u062f \u061f")
                .setPositiveText(fragment.a0(R.string.yes)).setTitleVisibility(View.GONE)
                .setNegativeText(fragment.a0(R.string.no)).setClickListener(new DialogFragmentCheck$setOnclick$2$1(fragment));
        alert.s2(fragment.u(), "callinDialog");
    }

    /**
     * Picks one sink: onSave when it is set, otherwise a DAO update, made only when both the
     * database and its DAO are non-null. With no callback and no database nothing is written and
     * the change stays in the in-memory check. removeListener still fires because it runs on every
     * path.
     */
    private final void save(AppDatabase database) {
        Function1<? super CheckModel, Unit> onSave = this.onSave;
        CheckModel model;
        if (onSave == null) {
            if (database != null) {
                DaoCheck daoCheck = database.getDaoCheck();
                if (daoCheck != null) {
                    model = this.check;
                    if (model == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("check");
                    }
                    daoCheck.update(model);
                }
            }
        } else {
            model = this.check;
            if (model == null) {
                Intrinsics.throwUninitializedPropertyAccessException("check");
            }
            onSave.invoke(model);
        }
        RemoveListener removeListener = this.removeListener;
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    @Override
    public void N0() {
        // Calls super.N0 first, then drops the binding so the fragment holds no view references;
        // getBinding throws afterwards.
        super.N0();
        this.binding = null;
    }

    /**
     * No-argument callback fired by save and by the delete listener.
     */
    public interface RemoveListener {
        void onRemove();
    }
}
