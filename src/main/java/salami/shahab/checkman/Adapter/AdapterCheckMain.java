/*
 * Shows a list of cheque entries, each a check with its bank, as RecyclerView rows, and lets the
 * user act on each check through popup menus and dialogs. The constructor takes the list, a date
 * layout style and a mode. Mode 0 or 1 gives the active behaviour: a relative day label, the
 * menu_get or menu_pay actions and DialogFragmentCheck. Any other mode gives the passive
 * behaviour. A confirmed action writes the check through the check DAO, then removeItem drops the
 * row from the shared checks list and sends a checks broadcast; setFragmentManager must be called
 * before any dialog opens, since every dialog is shown with fragmentManager.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityAdd;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.fragments.dialog.DialogFragmentCheck;
import salami.shahab.checkman.fragments.dialog.DialogFragmentCounterParty;
import salami.shahab.checkman.fragments.dialog.DialogFragmentPassiveCheck;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TimeUtil;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

/**
 * The list is raw, so every element is cast to CheckModel.CheckAndBank where it is read; an
 * element of another type fails with a ClassCastException at bind or click time.
 */
@SuppressWarnings("unchecked")
public class AdapterCheckMain extends RecyclerView.Adapter {

    /**
     * Selects the behaviour set: 0 or 1 are active modes, where 1 picks menu_get and 0 picks
     * menu_pay in showItemMenu; every other value selects the passive menu and dialog.
     */
    private int mode;
    /**
     * Shared with the caller through the constructor and setChecks; removeItem mutates it in
     * place, so the caller's list loses entries too.
     */
    private List checks;
    /**
     * Stays null until setFragmentManager is called, and every dialog in this adapter is shown
     * with it.
     */
    private FragmentManager fragmentManager;
    /**
     * Chooses the date layout in onBindViewHolder: 0 to 3 fill the date views, and any other value
     * leaves them as inflated.
     */
    private int layoutStyle;
    /**
     * Obtained once in the constructor; all delete and status changes go through its check DAO.
     */
    private AppDatabase database;
    private Activity activity;
    /**
     * Fixed when the adapter is built; the expired marker compares payment dates against this
     * moment rather than the time of each bind, so a list kept open does not re-mark checks that
     * fall due later.
     */
    private final long createdAt;

    /**
     * Needed before any row click or menu action, because those open dialog fragments with this
     * manager.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Stores the list as given without copying it, and records createdAt for the expiry test.
     */
    public AdapterCheckMain(Activity activity, List checks, int layoutStyle, int mode) {
        this.activity = activity;
        createdAt = System.currentTimeMillis();
        this.checks = checks;
        this.mode = mode;
        this.layoutStyle = layoutStyle;
        database = AppDatabase.getInstance(activity);
    }

    /**
     * Replaces the list reference only; nothing here refreshes the rows, so the caller has to
     * trigger a redraw.
     */
    public void setChecks(List checks) {
        this.checks = checks;
    }

    /**
     * Returns the list size; both branches give the same number, and a null list throws a
     * NullPointerException here.
     */
    @Override
    public int getItemCount() {

        if (checks.size() == 0) {
            return 0;
        } else return checks.size();

    }

    /**
     * Fills one row: amount color by direction, texts, bank name and icon, relative day label in
     * active modes, expired marker, then the date layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The entry is looked up through the holder's k() rather than the position argument; the
        // same entry supplies the bank a few lines below.
        CheckModel checkModel = ((CheckModel.CheckAndBank) checks.get(((ViewHolder) holder).k())).getCheckModel();
        ((ViewHolder) holder).nameText.setTextColor(Helper.getColor(this.activity, R.color.md_blue_grey_800));
        //set color by check type
        if (checkModel.getIsGet() == 1) {
            ((ViewHolder) holder).amountText.setTextColor(Helper.getColor(this.activity, R.color.get));
            ((ViewHolder) holder).unitText.setTextColor(Helper.getColor(this.activity, R.color.get));
        } else {
            ((ViewHolder) holder).amountText.setTextColor(Helper.getColor(this.activity, R.color.pay));
            ((ViewHolder) holder).unitText.setTextColor(Helper.getColor(this.activity, R.color.pay));
        }
        //set texts
        ((ViewHolder) holder).amountText.setText(BaseApplication.amountFormat.format(checkModel.getAmount()));
        ((ViewHolder) holder).descText.setText(checkModel.getDescription());
        ((ViewHolder) holder).nameText.setText(checkModel.getName());

        //set bank
        BankModel bankModel = ((CheckModel.CheckAndBank) checks.get(((ViewHolder) holder).k())).getBank();
        ((ViewHolder) holder).bankNameText.setText(bankModel.getName());
        // Errors raised while resolving or loading the bank icon are printed and ignored, so a
        // failing icon does not stop the rest of the row from binding.
        try {
            Picasso.get().load(bankModel.getIconResId(this.activity)).into(((ViewHolder) holder).bankImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //set time left
        PersianCalendar temp = new PersianCalendar();
        // The Persian calendar copy of the payment date feeds both the relative label and every
        // date style below.
        temp.setTimeInMillis(checkModel.getPaymentDate());

        // Only active modes show the relative day label; other modes make it INVISIBLE, so it
        // still takes its layout space.
        if (mode == 1 || mode == 0) {
            ((ViewHolder) holder).dateLeftText.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).dateLeftText.setText(new TimeUtil().getRelativeDayLabel(temp.getTimeInMillis()));

        } else {
            ((ViewHolder) holder).dateLeftText.setVisibility(View.INVISIBLE);
        }

        // The expired marker is only changed for status 0; rows with any other status keep
        // whatever visibility the view already had.
        if (checkModel.getStatus() == 0) {
            // Example: a payment date one day before createdAt shows the marker, one on or after
            // createdAt hides it.
            if (checkModel.getPaymentDate() < createdAt)
                ((ViewHolder) holder).expiredImage.setVisibility(View.VISIBLE);
            else ((ViewHolder) holder).expiredImage.setVisibility(View.GONE);
        }
        //set Style
        switch (layoutStyle) {
            // Style 0 spreads the date over three views: a leading space plus the day number, the
            // weekday name, and the month name with the year.
            case 0:
                ((ViewHolder) holder).dayText.setText(String.valueOf(" " + temp.getPersianDay()));
                ((ViewHolder) holder).dayNameText.setText(String.valueOf(temp.getPersianWeekDayName()));
                ((ViewHolder) holder).monthYearText.setText(String.valueOf(temp.getPersianMonthName() + " " + temp.getPersianYear()));
                break;
            // Style 1 writes day, month name and year as one string in dayText; monthYearText and
            // dayNameText are left untouched.
            case 1:
                ((ViewHolder) holder).dayText.setText(temp.getPersianDay() + " " + temp.getPersianMonthName() + " " + temp.getPersianYear());
                break;
            // Style 2 uses the short Persian date as produced by the calendar.
            case 2:
                ((ViewHolder) holder).dayText.setText(temp.getPersianShortDate());
                break;
            case 3:
                // Style 3 is the short date with every slash turned into a dash, so a y/m/d string
                // becomes y-m-d.
                String Text = temp.getPersianShortDate().replaceAll("/", "-");
                ((ViewHolder) holder).dayText.setText(Text);
                break;
            default:
                break;
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same item_checks layout; viewType is not consulted.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checks, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row views and routes row clicks and menu-icon clicks to the mode-specific dialog
     * or menu for its list entry.
     */
    private class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * All fields are looked up once here, so item_checks must contain every id used below or
         * later calls on the missing view throw.
         */
        private final TextView nameText, monthYearText, dayText, amountText, descText, dayNameText, bankNameText, dateLeftText;
        private final AATextViewUnitMoney unitText;
        private final LinearLayout mainLayout;
        private final ImageView menuImage, bankImage, expiredImage;

        ViewHolder(View itemView) {
            super(itemView);

            amountText = itemView.findViewById(R.id.txt_amount);
            bankNameText = itemView.findViewById(R.id.txt_bank);
            descText = itemView.findViewById(R.id.txt_desc);
            nameText = itemView.findViewById(R.id.txt_name);
            unitText = itemView.findViewById(R.id.txtUnit);
            monthYearText = itemView.findViewById(R.id.txt_month_year);
            dayText = itemView.findViewById(R.id.txt_day);
            dayNameText = itemView.findViewById(R.id.txt_day_name);
            menuImage = itemView.findViewById(R.id.img_menu);
            bankImage = itemView.findViewById(R.id.img_bank);
            expiredImage = itemView.findViewById(R.id.img_expired);
            dateLeftText = itemView.findViewById(R.id.txt_date_left);

            mainLayout = itemView.findViewById(R.id.main);

            // A click anywhere on the main layout opens the detail dialog through onClick.
            mainLayout.setOnClickListener(this);
            // The entry and its index are read with k() when the icon is tapped, not when the
            // holder is built, so a recycled holder acts on its current entry.
            menuImage.setOnClickListener(view -> {
                if (mode == 1 || mode == 0) {
                    showItemMenu(menuImage,
                            ((CheckModel.CheckAndBank) checks.get(k()))
                                    .getCheckModel(), k());
                } else {
                    showPassiveMenu(menuImage,
                            ((CheckModel.CheckAndBank) checks.get(k())).getCheckModel(),
                            k());
                }
            });
        }

        /**
         * Opens the detail dialog of the clicked check.
         *
         * @param view the clicked view
         */
        public void onClick(View view) {

            // Active modes open DialogFragmentCheck and passive modes open
            // DialogFragmentPassiveCheck; both get the same entry and a callback that removes this
            // row.
            if (mode == 1 || mode == 0) {
                (new DialogFragmentCheck())
                        .setCheckAndBank((CheckModel.CheckAndBank) checks.get(k()))
                        .setRemoveListener(this::onCheckActionDone)
                        .s2(fragmentManager, "dialogMenu");

            } else {
                (new DialogFragmentPassiveCheck())
                        .setCheckAndBank((CheckModel.CheckAndBank) checks.get(k()))
                        .setRemoveListener(this::onPassiveActionDone)
                        .s2(fragmentManager, "dialogMenu");
            }
        }

        /**
         * Called back by the passive detail dialog; drops the row whose index k() gives at
         * callback time.
         */
        private void onPassiveActionDone() {
            removeItem(k());
        }

        /**
         * Called back by the active detail dialog; removes the row the same way as the passive
         * callback.
         */
        private void onCheckActionDone() {
            removeItem(k());
        }
    }

    /**
     * Shows the action menu of a received or paid check.
     *
     * @param anchorView the view the menu is attached to
     * @param checkModel the check the actions apply to
     */
    private void showItemMenu(View anchorView, final CheckModel checkModel, final int pos) {

        //open menu
        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        // Mode 1 gets menu_get; mode 0, the only other value that reaches here, gets menu_pay.
        if (mode == 1) {
            popupMenu.getMenuInflater()
                    .inflate(R.menu.menu_get, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater()
                    .inflate(R.menu.menu_pay, popupMenu.getMenu());
        }

        // Each item opens a confirmation or input dialog, or starts ActivityAdd; the database
        // change and row removal run only from the dialog's confirm callback.
        popupMenu.setOnMenuItemClickListener(menuItem -> {

            DialogFragmentAlert dialogFragmentAlert = new DialogFragmentAlert();
            switch (menuItem.getItemId()) {
                // Deleting removes the check from the database first, then shows a toast and drops
                // row pos from the list.
                case R.id.action_delet:
                    dialogFragmentAlert.setUnusedVisibility(View.GONE)
                            .setMessage(activity.getResources()
                                    .getString(R.string.dialog_delet_desc))
                            .setPositiveText(activity.getResources().getString(R.string.remove))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {

                                @Override
                                public void onNegativeClick(View view) {
                                    //do nothing
                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    (database).getCheckDao()
                                            .remove(checkModel);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_removed), activity);
                                    // pos was captured when the menu opened, so the row removed is
                                    // the one that was tapped then.
                                    removeItem(pos);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });
                    dialogFragmentAlert.s2(fragmentManager, "dialog");
                    break;

                // Editing opens ActivityAdd with ACTION 11 and the check's fields as extras; the
                // row stays, as nothing is changed here.
                case R.id.action_edit:
                    Intent intent = new Intent(activity, ActivityAdd.class);
                    intent.putExtra("ACTION", 11);
                    intent.putExtras(checkModel.toBundle());
                    activity.startActivity(intent);
                    break;

                // Unlike delete and pass, this alert keeps the default visibility of the extra
                // control, since setUnusedVisibility is not called.
                case R.id.action_toBack:
                    dialogFragmentAlert.setMessage(activity.getResources()
                            .getString(R.string.dialog_toBack_desc))
                            .setPositiveText(activity.getResources().getString(R.string.dialog_toBack_title))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {

                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    // Confirming sets status 2, saves the check and removes the
                                    // row.
                                    checkModel.setStatus(2);
                                    (database).getCheckDao().update(checkModel);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_save_back), activity);
                                    removeItem(pos);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });
                    dialogFragmentAlert.s2(fragmentManager, "dialog");
                    break;

                case R.id.action_toPass:
                    dialogFragmentAlert.setUnusedVisibility(View.GONE)
                            .setMessage(activity.getResources()
                                    .getString(R.string.dialog_toPass_desc))
                            .setPositiveText(activity.getResources()
                                    .getString(R.string.dialog_toPass_title))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View v) {
                                    //do nothing
                                }

                                @Override
                                public void onPositiveClick(View v) {
                                    // Confirming the pass action sets status 3 and saves it; the
                                    // row is removed before the toast, and a play-sound broadcast
                                    // follows.
                                    checkModel.setStatus(3);
                                    (database).getCheckDao().update(checkModel);
                                    removeItem(pos);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_save_pass), activity);
                                    Helper.sendPlaySoundBroadcast(activity);
                                }

                                @Override
                                public void onNeverClick(View v) {

                                }
                            });
                    dialogFragmentAlert.s2(fragmentManager, "dilalog");
                    break;

                // This action asks for a counterparty name; the cancel and confirm callbacks do
                // nothing, and only onNameEntered changes the check.
                case R.id.action_expend:
                    DialogFragmentCounterParty counterPartyDialog = new DialogFragmentCounterParty();
                    counterPartyDialog
                            .setTitleVisibility(View.GONE)
                            .setClickListener(new DialogFragmentCounterParty.ClickListener() {
                                @Override
                                public void onCancel(View view) {

                                }

                                @Override
                                public void onConfirm(View view) {

                                }

                                @Override
                                public void onNameEntered(String counter) {
                                    // Status 5 is set and the entered name is stored in the
                                    // check's code field before the update is saved.
                                    checkModel.setStatus(5);
                                    checkModel.setCode(counter);
                                    (database).getCheckDao().update(checkModel);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_save_expend), activity);
                                    removeItem(pos);
                                }
                            });
                    counterPartyDialog.s2(fragmentManager, "dilalog");
                    break;

                // Confirming the refund sets status 4, saves it, shows a toast and removes the
                // row.
                case R.id.action_refund:
                    dialogFragmentAlert.setMessage(activity.getResources()
                            .getString(R.string.dialog_toRefund_desc))
                            .setPositiveText(activity.getResources()
                                    .getString(R.string.dialog_toRefund))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {
                                    //do nothing
                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    checkModel.setStatus(4);
                                    (database).getCheckDao().update(checkModel);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_save_refund), activity);
                                    removeItem(pos);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });
                    dialogFragmentAlert.s2(fragmentManager, "dilalog");
                    break;

                // Copy opens ActivityAdd like edit but with ACTION 10, again passing the check's
                // fields as extras.
                case R.id.action_copy:
                    Intent i = new Intent(activity, ActivityAdd.class);
                    i.putExtra("ACTION", 10);
                    i.putExtras(checkModel.toBundle());
                    activity.startActivity(i);
                    break;
            }
            // Returning true marks every item click, matched or not, as handled.
            return true;
        });

        popupMenu.show();

    }

    /**
     * Keeps the list and the view in step: the entry is removed from checks and then l or j is
     * called, and a checks broadcast goes out either way.
     */
    private void removeItem(int pos) {
        // For -1 the last list entry is removed instead of an indexed one, and j() is called in
        // place of l(pos); on an empty list that removal throws.
        if (pos != -1) {
            checks.remove(pos);
            l(pos);
        } else {
            checks.remove(getItemCount() - 1);
            j();
        }
        // Sent after every removal so other listeners of the checks broadcast see the change.
        Helper.sendChecksBroadcast(activity);
    }

    /**
     * Passive counterpart of showItemMenu: one fixed menu whose actions are call, delete, and
     * turning the check into a pay or get check.
     */
    private void showPassiveMenu(View anchorView, final CheckModel checkModel, final int position) {


        PopupMenu popupMenu = new PopupMenu(activity, anchorView);
        MenuInflater inflater = popupMenu.getMenuInflater();
        // The passive menu does not depend on mode; every non-active mode gets
        // menu_list_item_passive.
        inflater.inflate(R.menu.menu_list_item_passive, popupMenu.getMenu());


        // Every branch only configures the shared alert; the single s2 call after the switch shows
        // it, even for an item id no case matches.
        popupMenu.setOnMenuItemClickListener(menuItem -> {

            DialogFragmentAlert dialogFragmentAlert = new DialogFragmentAlert();
            switch (menuItem.getItemId()) {
                // The call prompt builds its message around the check's name; confirming opens the
                // dialer, and the check and list are left unchanged.
                case R.id.action_phone:
                    dialogFragmentAlert.setTitle(activity.getResources()
                            .getString(R.string.dialog_call_title))
                            .setMessage(" آیا می خواهید با "
                                    + " " + checkModel.getName()
                                    + " تماس برقرار کنید ؟")
                            .setPositiveText(activity.getResources().getString(R.string.yes))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {

                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    // ACTION_DIAL only fills in the number in the dialer, and a
                                    // null phone value yields the text null after tel:.
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + checkModel.getPhone()));
                                    activity.startActivity(callIntent);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });

                    break;

                // Passive delete removes the check from the database, then the row, then shows the
                // toast, the reverse toast order of the active delete.
                case R.id.action_delet:
                    dialogFragmentAlert
                            .setTitle(activity.getResources()
                                    .getString(R.string.dialog_delet_title))
                            .setMessage(activity.getResources()
                                    .getString(R.string.dialog_delet_desc))
                            .setPositiveText(activity.getResources()
                                    .getString(R.string.remove))
                            .setNegativeText(activity.getResources()
                                    .getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {

                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    (database).getCheckDao()
                                            .remove(checkModel);
                                    removeItem(position);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_removed), activity);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });
                    break;

                // Turning a check into a pay check sets isGet to 0 and resets status to 0 before
                // saving, which takes it out of this list.
                case R.id.actionPay:
                    dialogFragmentAlert
                            .setTitle(activity.getResources().getString(R.string.dialog_to_pay_title))
                            .setMessage(activity.getResources().getString(R.string.dialog_to_pay_desc))
                            .setPositiveText(activity.getResources().getString(R.string.yes))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {

                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    // isGet 0 is the value onBindViewHolder colors with the pay
                                    // color.
                                    checkModel.setIsGet(0);
                                    checkModel.setStatus(0);
                                    (database).getCheckDao()
                                            .update(checkModel);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_changed_to_pay), activity);
                                    removeItem(position);
                                }

                                @Override
                                public void onNeverClick(View view) {

                                }
                            });
                    break;

                // The get conversion mirrors the pay one with isGet 1, removing the row before the
                // toast.
                case R.id.actionGet:
                    dialogFragmentAlert
                            .setTitle(activity.getResources()
                                    .getString(R.string.dialog_to_get_title))
                            .setMessage(activity.getResources()
                                    .getString(R.string.dialog_to_get_desc))
                            .setPositiveText(activity.getResources().getString(R.string.yes))
                            .setNegativeText(activity.getResources().getString(R.string.no))
                            .setListener(new DialogFragmentAlert.ClickListener() {
                                @Override
                                public void onNegativeClick(View view) {

                                }

                                @Override
                                public void onPositiveClick(View view) {
                                    checkModel.setStatus(0);
                                    checkModel.setIsGet(1);
                                    (database).getCheckDao()
                                            .update(checkModel);
                                    removeItem(position);
                                    Helper.showActivityToast(
                                            Helper.getString2(activity, R.string.check_changed_to_get), activity);
                                }

                                @Override
                                public void onNeverClick(View view) {


                                }
                            });
                    break;
            }
            // Shown for every item; the dialog's layout comes only from what the matching branch
            // set.
            dialogFragmentAlert.s2(fragmentManager, "balabala");
            return true;
        });

        popupMenu.show();

    }

}
