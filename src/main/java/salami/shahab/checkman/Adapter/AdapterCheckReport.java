/*
 * Shows a report of checks in a RecyclerView whose first row is a summary header and whose other
 * rows are checks paired with their bank. The MyArrayList passed in is shared state: slot 0 stands
 * for the header, later slots hold CheckModel.CheckAndBank entries, its getTimestamp value is
 * displayed as the running total and its getIndex value picks the header color. Tapping a row
 * opens a detail dialog, and the menu icon opens a popup whose actions write status changes or
 * deletions through the database's check DAO. Those writes and the dialogs' remove callbacks all
 * funnel into removeCheckAt, which drops the row and subtracts the check's amount from the total.
 * The fragment manager is null until setFragmentManager is called, and each dialog is shown with
 * whatever value it holds at that moment.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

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
import salami.shahab.checkman.helper.MyArrayList;
import salami.shahab.checkman.helper.View.AATextViewUnitMoney;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and
 * onBindViewHolder casts them according to their view type.
 */
public class AdapterCheckReport extends RecyclerView.Adapter {
    /**
     * View-type ids. As final fields initialized with constants they are compile-time constants,
     * which lets onCreateViewHolder use them as case labels; getItemViewType and
     * onCreateViewHolder must agree on them.
     */
    private final int listViewType = 10;
    private final int headerViewType = 12;

    /**
     * Serves as the context for colors, strings, toasts, popup menus and starting activities.
     */
    private Activity activity;
    private MyArrayList items;

    /**
     * Selects the date layout in onBindViewHolder: 0 splits day, weekday and month-year over three
     * views; 1, 2 and 3 write a single string into the day view; any other value leaves the date
     * views as the recycled row had them.
     */
    private int dateStyle;
    /**
     * Selects behaviour for taps and menus: 0 and 1 use the check popup and DialogFragmentCheck,
     * with 1 inflating menu_get and 0 menu_pay; any other value uses the passive popup and
     * DialogFragmentPassiveCheck.
     */
    private int checkType;
    private AppDatabase database;
    private FragmentManager fragmentManager;
    private final long creationTime;

    public AdapterCheckReport(Activity activity, MyArrayList items, int dateStyle, int checkType) {
        this.activity = activity;
        this.creationTime = System.currentTimeMillis();
        this.items = items;
        this.checkType = checkType;
        this.dateStyle = dateStyle;
        // Fetched once here; every menu action that changes a check writes through its check DAO.
        database = AppDatabase.getInstance(activity);
    }

    /**
     * Stores the manager handed to every dialog's s2 call. Nothing else sets the field, so it
     * stays null until this runs.
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        // Both branches return items.size(). The header occupies one of those slots, so a list
        // holding n checks plus the header reports n + 1 rows.
        if (items.size() == 0)
            return 0;
        else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header. Binding never reads slot 0 of items as a check.
        if (position == 0)
            return headerViewType;
        else
            return listViewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ListHolder listHolder;
        HeaderHolder headerHolder;
        // Branches on the holder's own view type, which onCreateViewHolder fixed, rather than on
        // the position argument.
        if (holder.getItemViewType() == listViewType) {
            listHolder = (ListHolder) holder;
            // Both lookups index items by listHolder.k(), not by the position argument passed in.
            CheckModel checkModel = ((CheckModel.CheckAndBank) items.get(listHolder.k())).getCheckModel();
            BankModel bankModel = ((CheckModel.CheckAndBank) items.get(listHolder.k())).getBank();
            // A null check model returns early, leaving the recycled row with whatever it
            // displayed before.
            if (checkModel == null) return;

            // Colors are set on every bind because holders are recycled and would otherwise keep a
            // previous row's colors.
            listHolder.nameView.setTextColor(Helper.getColor(activity, R.color.md_blue_grey_800));

            // An isGet of 1 colors amount and unit with R.color.get; any other value uses
            // R.color.pay.
            if (checkModel.getIsGet() == 1) {
                listHolder.amountView.setTextColor(Helper.getColor(activity, R.color.get));
                listHolder.unitView.setTextColor(Helper.getColor(activity, R.color.get));
            } else {
                listHolder.amountView.setTextColor(Helper.getColor(activity, R.color.pay));
                listHolder.unitView.setTextColor(Helper.getColor(activity, R.color.pay));
            }

            // The same shared formatter from BaseApplication is used for row amounts and for the
            // header total.
            listHolder.amountView.setText(BaseApplication.amountFormat.format(checkModel.getAmount()));
            listHolder.descView.setText(checkModel.getDescription());
            listHolder.nameView.setText(checkModel.getName());
            listHolder.bankNameView.setText(bankModel.getName());

            // Wrapped so that a failure while resolving or loading the bank icon is only printed,
            // and binding still goes on to fill in the date.
            try {
                Picasso.get().load(bankModel.getIconResId(activity)).into(listHolder.bankImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The payment date is cast to long before the calendar is built.
            PersianCalendar persianCalendar = Helper.createPersianCalendar((long) checkModel.getPaymentDate());
            switch (dateStyle) {
                case 0:
                    // Style 0 spreads the date over three views; the leading space is part of the
                    // day text.
                    listHolder.dayView.setText(String.valueOf(" " + persianCalendar.getPersianDay()));
                    listHolder.dayNameView.setText(String.valueOf(persianCalendar.getPersianWeekDayName()));
                    listHolder.monthYearView.setText(String.valueOf(persianCalendar.getPersianMonthName() + " " + persianCalendar.getPersianYear()));
                    break;
                case 1:
                    // Style 1 writes day, month name and year into the day view alone; the weekday
                    // and month-year views are not touched.
                    listHolder.dayView.setText(persianCalendar.getPersianDay() + " " + persianCalendar.getPersianMonthName() + " " + persianCalendar.getPersianYear());
                    break;
                case 2:
                    listHolder.dayView.setText(persianCalendar.getPersianShortDate());
                    break;
                case 3:
                    // Style 3 is style 2 with every slash turned into a dash, so a/b/c becomes
                    // a-b-c; replaceAll takes a regex, and "/" matches a literal slash.
                    listHolder.dayView.setText(persianCalendar.getPersianShortDate().replaceAll("/", "-"));
                    break;
            }

        } else {
            headerHolder = (HeaderHolder) holder;
            // The header total is whatever getTimestamp holds; subtractFromTotal lowers it each
            // time a row is removed.
            headerHolder.totalAmountView.setText(BaseApplication.amountFormat.format(items.getTimestamp()));
            // The count leaves out the header slot: a list of size 4 shows 3.
            headerHolder.totalCountView.setText((String.valueOf("تعداد : " + (items.size() - 1))));
            // getIndex picks the total's color: 0 and 4 use pay, 1 and 5 get, 2 back, 3 pass; any
            // other value leaves the recycled colors unchanged.
            switch (items.getIndex()) {
                case 0:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.pay));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.pay));
                    break;
                case 1:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.get));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.get));
                    break;
                case 2:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.back));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.back));
                    break;
                case 3:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.pass));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.pass));
                    break;
                case 4:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.pay));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.pay));
                    break;
                case 5:
                    headerHolder.totalAmountView.setTextColor(Helper.getColor(activity, R.color.get));
                    headerHolder.unitView.setTextColor(Helper.getColor(activity, R.color.get));
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any view type other than the two constants; getItemViewType produces
        // only those two.
        switch (viewType) {
            case headerViewType: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_list, parent, false);
                return new HeaderHolder(view);
            }
            case listViewType: {
                return new ListHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_checks, parent, false));
            }
            default:
                return null;
        }
    }

    /**
     * Row holder. Both the row body and the menu icon route to onClick, which tells them apart by
     * view id.
     */
    private class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView dayView, monthYearView, dayNameView,
                amountView, nameView, descView, bankNameView;
        private AATextViewUnitMoney unitView;

        private ImageView menuImage, bankImage, expiredImage;
        private LinearLayout mainLayout;

        ListHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.txt_amount);
            bankNameView = itemView.findViewById(R.id.txt_bank);
            descView = itemView.findViewById(R.id.txt_desc);
            nameView = itemView.findViewById(R.id.txt_name);
            monthYearView = itemView.findViewById(R.id.txt_month_year);
            dayView = itemView.findViewById(R.id.txt_day);
            dayNameView = itemView.findViewById(R.id.txt_day_name);
            unitView=itemView.findViewById(R.id.txtUnit);
            menuImage = itemView.findViewById(R.id.img_menu);
            bankImage = itemView.findViewById(R.id.img_bank);
            expiredImage = itemView.findViewById(R.id.img_expired);

            mainLayout = itemView.findViewById(R.id.main);
            mainLayout.setOnClickListener(this);
            menuImage.setOnClickListener(this);
        }

        /**
         * onEditDone, onCheckDone and onPassiveDone are the dialogs' remove callbacks; each does
         * the same thing, removing the row at k() and subtracting the given check from the total.
         */
        private void onEditDone(CheckModel check) {
            removeCheckAt(k(), check);

        }

        private void onCheckDone(CheckModel check) {
            removeCheckAt(k(), check);

        }

        private void onPassiveDone(CheckModel checkModel) {
            removeCheckAt(k(), checkModel);

        }

        @Override
        public void onClick(View v) {
            // The menu icon opens a popup chosen by checkType; a tap on the main layout, the only
            // other registered view, opens a detail dialog.
            if (v.getId() == R.id.img_menu) {
                if (checkType == 1 || checkType == 0) {
                    openCheckMenu(v, ((CheckModel.CheckAndBank) items.get(k())).getCheckModel(), k());
                } else {
                    openPassiveMenu(v, ((CheckModel.CheckAndBank) items.get(k())).getCheckModel(), k());
                }
            } else {
                // The check is read before the dialog is built, so each remove callback closes
                // over this instance instead of reading items again later.
                final CheckModel checkModel = ((CheckModel.CheckAndBank) items.get(k())).getCheckModel();
                DialogFragment fragmentDialog;
                switch (checkType) {
                    case 0:
                        fragmentDialog = new DialogFragmentCheck()
                                .setCheckAndBank(((CheckModel.CheckAndBank) items.get(k())))
                                .setRemoveListener(() -> onCheckDone(checkModel));
                        break;
                    case 1:
                        fragmentDialog = new DialogFragmentCheck()
                                .setCheckAndBank(((CheckModel.CheckAndBank) items.get(k())))
                                .setRemoveListener(() -> onEditDone(checkModel));
                        break;
                    default:
                        fragmentDialog = new DialogFragmentPassiveCheck()
                                .setCheckAndBank(((CheckModel.CheckAndBank) items.get(k())))
                                .setRemoveListener(() -> onPassiveDone(checkModel));
                        break;
                }
                // Every branch of the switch assigns fragmentDialog, so it is always set by this
                // point; it is opened with the stored fragmentManager.
                fragmentDialog.s2(fragmentManager, "dialogMenu");
            }
        }
    }

    /**
     * Header holder; unitView is colored together with the total in onBindViewHolder.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        private TextView totalAmountView;
        private TextView totalCountView;
        private AATextViewUnitMoney unitView;

        HeaderHolder(View itemView) {
            super(itemView);
            this.totalAmountView = itemView.findViewById(R.id.total_amount);
            this.totalCountView = itemView.findViewById(R.id.total_check);
            this.unitView=itemView.findViewById(R.id.txtUnit);
        }
    }

    /**
     * Only checkType 0 or 1 reaches this method: 1 inflates menu_get and 0 menu_pay, and both
     * menus are handled by handleCheckMenuItem.
     */
    private void openCheckMenu(View view, CheckModel model, int pos) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater;
        if (checkType == 1) {
            inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_get, popup.getMenu());
        } else {
            inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_pay, popup.getMenu());
        }
        // model and pos are captured when the popup opens; the handlers later remove by this
        // index, not by wherever the row sits when a dialog is confirmed.
        popup.setOnMenuItemClickListener(item -> handleCheckMenuItem(model, pos, item));
        popup.show();
    }

    private void openPassiveMenu(View view, CheckModel model, int pos) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_list_item_passive, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> handlePassiveMenuItem(model, pos, item));
        popupMenu.show();
    }

    /**
     * Handles a check-menu choice. Edit and copy start ActivityAdd at once; the other actions open
     * a dialog whose confirm step writes to the database, shows a toast and removes the row.
     * Always returns true, so the click counts as handled.
     */
    private boolean handleCheckMenuItem(CheckModel checkModel, int pos, MenuItem menuItem) {
        CheckModel model = checkModel;
        // Created up front and shared by the alert-based cases; the expend case builds its own
        // counter-party dialog instead.
        DialogFragmentAlert dialogFragmentAlert = new DialogFragmentAlert();
        switch (menuItem.getItemId()) {
            case R.id.action_expend: {
                DialogFragmentCounterParty dialogFragment = new DialogFragmentCounterParty();
                // Only onNameEntered acts: the entered text is stored as the check's code with
                // status 5, persisted, announced and the row removed. Confirm and cancel do
                // nothing.
                dialogFragment.setTitleVisibility(View.GONE).setClickListener(new DialogFragmentCounterParty.ClickListener() {
                    @Override
                    public void onConfirm(View v) {

                    }

                    @Override
                    public void onCancel(View v) {

                    }

                    @Override
                    public void onNameEntered(String firstName) {
                        model.setStatus(5);
                        model.setCode(firstName);
                        database.getCheckDao().update(model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_save_expend), activity);
                        removeCheckAt(pos, model);
                    }
                });
                dialogFragment.s2(fragmentManager, "dilalog");
            }
            break;
            case R.id.action_toPass: {
                dialogFragmentAlert.setMessage(activity.getResources().getString(R.string.dialog_toPass_desc)).setPositiveText(activity.getResources().getString(R.string.dialog_toPass_title)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Status 3 is persisted before removal, so the database keeps the change
                        // after the row leaves this report.
                        model.setStatus(3);
                        database.getCheckDao().update(model);
                        removeCheckAt(pos, model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_save_pass), activity);
                        Helper.sendPlaySoundBroadcast(activity);

                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                dialogFragmentAlert.s2(fragmentManager, "dilalog");
            }
            break;
            case R.id.action_delet: {
                dialogFragmentAlert.setMessage(activity.getResources().getString(R.string.dialog_delet_desc)).setPositiveText(activity.getResources().getString(R.string.remove)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Deletes the record first, then removes the row and subtracts its amount
                        // from the total.
                        database.getCheckDao().delete(model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_removed), activity);
                        removeCheckAt(pos, model);
                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                dialogFragmentAlert.s2(fragmentManager, "dialog");
            }
            break;
            case R.id.action_edit: {
                Intent intent = new Intent(activity, ActivityAdd.class);
                // Edit and copy both pass the model to ActivityAdd as a bundle and differ only in
                // the ACTION extra, 11 here and 10 for copy; neither touches the list.
                intent.putExtra("ACTION", 11);
                intent.putExtras(model.toBundle());
                activity.startActivity(intent);
            }
            break;
            case R.id.action_copy: {
                Intent intent = new Intent(activity, ActivityAdd.class);
                intent.putExtra("ACTION", 10);
                intent.putExtras(model.toBundle());
                activity.startActivity(intent);
            }
            break;
            case R.id.action_toBack: {
                dialogFragmentAlert.setMessage(activity.getResources().getString(R.string.dialog_toBack_desc)).setPositiveText(activity.getResources().getString(R.string.dialog_toBack_title)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Status 2, then persist, toast and remove, as with the other status
                        // changes.
                        model.setStatus(2);
                        database.getCheckDao().update(model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_save_back), activity);

                        removeCheckAt(pos, model);
                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                dialogFragmentAlert.s2(fragmentManager, "dialog");
            }
            break;
            case R.id.action_refund: {
                dialogFragmentAlert.setMessage(activity.getResources().getString(R.string.dialog_toRefund_desc)).setPositiveText(activity.getResources().getString(R.string.dialog_toRefund)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // Status 4, followed by the same persist, toast and remove sequence.
                        model.setStatus(4);
                        database.getCheckDao().update(model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_save_refund), activity);

                        removeCheckAt(pos, model);
                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                dialogFragmentAlert.s2(fragmentManager, "dilalog");
            }

        }

        return true;
    }

    /**
     * Handles a passive-menu choice. Each case only configures diagFragment, and the one show call
     * after the switch opens it. Pay and get reset status to 0 and set isGet to 0 or 1, delete
     * removes the record, and each of these then removes the row; the phone case leaves the row in
     * place. Always returns true.
     */
    private boolean handlePassiveMenuItem(CheckModel checkModel, int pos, MenuItem menuItem) {
        CheckModel model = checkModel;
        DialogFragmentAlert diagFragment = new DialogFragmentAlert();
        switch (menuItem.getItemId()) {
            case R.id.actionPay:
                diagFragment.setTitle(activity.getResources().getString(R.string.dialog_to_pay_title)).setMessage(activity.getResources().getString(R.string.dialog_to_pay_desc)).setPositiveText(activity.getResources().getString(R.string.yes)).setNegativeText(activity.getResources().getString(R.string.no))
                        .setListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // isGet 0 means onBindViewHolder would color this check with
                                // R.color.pay.
                                model.setIsGet(0);
                                model.setStatus(0);
                                database.getCheckDao().update(model);
                                Helper.showActivityToast(Helper.getString2(activity, R.string.check_changed_to_pay), activity);

                                removeCheckAt(pos, model);
                            }

                            @Override
                            public void onNegativeClick(View v) {
                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                break;
            case R.id.actionGet:
                diagFragment.setTitle(activity.getResources().getString(R.string.dialog_to_get_title)).setMessage(activity.getResources().getString(R.string.dialog_to_get_desc)).setPositiveText(activity.getResources().getString(R.string.yes)).setNegativeText(activity.getResources().getString(R.string.no))
                        .setListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                model.setStatus(0);
                                // isGet 1 means onBindViewHolder would color this check with
                                // R.color.get.
                                model.setIsGet(1);
                                database.getCheckDao().update(model);
                                removeCheckAt(pos, model);
                                Helper.showActivityToast(Helper.getString2(activity, R.string.check_changed_to_get), activity);
                            }

                            @Override
                            public void onNegativeClick(View v) {
                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                break;
            case R.id.action_phone:
                // The message is built around the check's name; confirming leads to the dialer
                // rather than changing any data.
                diagFragment.setTitle(activity.getResources().getString(R.string.dialog_call_title)).setMessage(" \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0627  " + model.getName() + " \u062a\u0645\u0627\u0633 \u0628\u0631\u0642\u0631\u0627\u0631 \u06a9\u0646\u06cc\u062f \u061f").setPositiveText(activity.getResources().getString(R.string.yes)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call; the tel: URI is built from getPhone as stored.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getPhone()));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onNegativeClick(View v) {
                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                break;
            case R.id.action_delet:
                diagFragment.setTitle(activity.getResources().getString(R.string.dialog_delet_title)).setMessage(activity.getResources().getString(R.string.dialog_delet_desc)).setPositiveText(activity.getResources().getString(R.string.remove)).setNegativeText(activity.getResources().getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View v) {
                        // The record is deleted before the row is removed and the total reduced.
                        database.getCheckDao().delete(model);
                        removeCheckAt(pos, model);
                        Helper.showActivityToast(Helper.getString2(activity, R.string.check_removed), activity);
                    }

                    @Override
                    public void onNegativeClick(View v) {

                    }

                    @Override
                    public void onNeverClick(View v) {

                    }
                });
                break;
        }
        // Reached for every item id, so the dialog configured above is opened here whichever case
        // ran.
        diagFragment.s2(fragmentManager, "balabala");

        return true;
    }

    /**
     * Removes a row and keeps the header total in step. A position of -1 falls back to removing
     * the last slot, index getItemCount() - 1. For example, with items of size 4 and a total of
     * 500, removing a check of 200 at position 2 leaves size 3, a total of 300 and a header count
     * of 2.
     */
    private void removeCheckAt(int position, CheckModel checkModel) {
        if (position != -1) {
            items.remove(position);
            l(position);
        } else {
            items.remove(getItemCount() - 1);
            j();
        }

        // A null check still removes the row but leaves the total unchanged.
        if (checkModel != null) subtractFromTotal(checkModel);
    }

    // Updates the total shown in the header row.
    private void subtractFromTotal(CheckModel check) {
        // The difference is cast to long, so any fractional part is dropped; k(0) is then called
        // with the header's position.
        items.setTimestamp((long) (items.getTimestamp() - check.getAmount()));
        k(0);
    }
}
