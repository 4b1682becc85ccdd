/*
 * Shows the full details of one check in a dialog, with a popup menu to delete it, dial its phone
 * number, or mark it as a received or a paid check. The caller must call setCheckAndBank before
 * onCreateView runs, because the view reads the check fields from checkModel and the bank name
 * from checkAndBank. Every menu action first opens a DialogFragmentAlert, and nothing changes
 * until its positive button is pressed. The delete and status handlers then change the database,
 * call removeListener.onRemoved and call g2; the dial handler starts the dialer and calls g2.
 */
package salami.shahab.checkman.fragments.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Objects;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class DialogFragmentPassiveCheck extends MyDialogFragment {

    /**
     * Told after a confirmed delete or status change so the owner can refresh; the positive
     * handlers call it directly, so it must be set before any of those actions is confirmed.
     */
    private RemoveListener removeListener;
    /**
     * The check shown in the dialog; the status handlers change this object in place before
     * handing it to the DAO.
     */
    private CheckModel checkModel;
    private CheckModel.CheckAndBank checkAndBank;

    /**
     * Stores the pair and its check together, so the view can take the bank name from one and the
     * check fields from the other; returns this so it can be chained with setRemoveListener.
     */
    public DialogFragmentPassiveCheck setCheckAndBank(CheckModel.CheckAndBank checkAndBank) {
        this.checkAndBank = checkAndBank;
        this.checkModel = checkAndBank.getCheck();
        return this;
    }

    public DialogFragmentPassiveCheck setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
        return this;
    }

    @Override
    public void G0(Bundle bundle) {
        super.G0(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater LayoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = LayoutInflater.inflate(R.layout.fragment_passive_check_details, viewGroup, false);
        i2().setCanceledOnTouchOutside(true);
        TextView txtAmount = view.findViewById(R.id.txt_amount);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtDateSave = view.findViewById(R.id.txtDateSave);
        TextView txtDatePay = view.findViewById(R.id.txt_date_pay);
        TextView txtDesc = view.findViewById(R.id.txt_desc);
        TextView txtBank = view.findViewById(R.id.txt_bank);
        TextView txtCheckNumber = view.findViewById(R.id.txt_check_number);
        TextView txtCheckCounterParty = view.findViewById(R.id.txt_check_counterparty);
        ImageButton imgEdit = view.findViewById(R.id.img_edt);
        logDialogView("Check details passive");

        txtName.setText(checkModel.getName());
        // The name background marks the direction: an isGet of 1 uses the get colour, and any
        // other value uses the pay colour.
        txtName.setBackgroundColor(Helper.getColor(w(), checkModel.getIsGet() == 1 ? R.color.get : R.color.pay));
        // Both dates are stored as numbers and cast to long; the save date is formatted by
        // PersianCalendar.getFormattedDate, while the payment date goes through
        // Helper.createPersianCalendar and getDateString, so the two may not look alike.
        txtDateSave.setText(new PersianCalendar((long) checkModel.getSaveDate()).getFormattedDate());
        txtDatePay.setText(Helper.createPersianCalendar((long) checkModel.getPaymentDate()).getDateString());
        // The counterparty row keeps its layout visibility unless a code exists; any non-null
        // code, even an empty one, makes the row visible.
        if (checkModel.getCode() != null) {
            txtCheckCounterParty.setText(checkModel.getCode());
            view.findViewById(R.id.view_counter_party).setVisibility(View.VISIBLE);
        }
        txtDesc.setText(checkModel.getDescription());
        txtBank.setText(checkAndBank.getBank().getName());
        // String.valueOf matters here, because TextView.setText(int) would treat the number as a
        // resource id.
        txtCheckNumber.setText(String.valueOf(checkModel.getCheckNumber()));
        txtAmount.setText(BaseApplication.numberFormat.format(checkModel.getAmount()));
        // The popup is anchored to the edit button itself.
        imgEdit.setOnClickListener(view1 -> showItemMenu(imgEdit, view1));

        return view;
    }

    /**
     * Gets the database instance once and hands it to handleMenuItem, so the delete and received
     * actions use the same instance.
     */
    private void showItemMenu(ImageButton imgEdit, View view) {
        AppDatabase database = AppDatabase.getInstance(w());
        PopupMenu popup = new PopupMenu(w(), imgEdit);
        popup.getMenuInflater().inflate(R.menu.menu_list_item_passive, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> handleMenuItem(database, item));
        popup.show();
    }

    /**
     * Builds a fresh alert on each click, fills it in for the chosen item, and shows it. Returns
     * true for every item, unknown ids included, so each click counts as handled.
     */
    private boolean handleMenuItem(AppDatabase database, MenuItem item) {
        DialogFragmentAlert dialogAlert = new DialogFragmentAlert();
        switch (item.getItemId()) {
            case R.id.action_delet:
                dialogAlert.setTitle(getResources().getString(R.string.dialog_delet_title))
                        .setDescription(getResources().getString(R.string.dialog_delet_desc))
                        .setPositiveText(getResources().getString(R.string.remove))
                        .setNegativeText(getResources().getString(R.string.no))
                        .setClickListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // The row is deleted before the listener is called, so a refresh
                                // done by the owner no longer finds it; the toast and g2 follow.
                                database.getCheckDao().delete(checkModel);
                                removeListener.onRemoved();
                                Helper.showActivityToast(
                                        Helper.getString2(w(), R.string.check_removed),
                                        o()
                                );
                                g2();
                            }

                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                dialogAlert.s2(u(), "dialog");
                return true;
            case R.id.action_phone:
                // Objects.requireNonNull throws a NullPointerException at once if w() returns
                // null; the description is built around the check's name.
                dialogAlert.setTitle(Objects.requireNonNull(w()).getResources().getString(R.string.dialog_call_title))
                        .setDescription(" \u0622\u06cc\u0627 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0627  "
                                + checkModel.getName()
                                + " \u062a\u0645\u0627\u0633 \u0628\u0631\u0642\u0631\u0627\u0631 \u06a9\u0646\u06cc\u062f \u061f")
                        .setPositiveText(w().getResources().getString(R.string.yes))
                        .setNegativeText(w().getResources().getString(R.string.no))
                        .setClickListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call; the phone value is appended to "tel:"
                                // as it is.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + checkModel.getPhone()));
                                startActivity(intent);
                                g2();
                            }

                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                dialogAlert.s2(u(), "balabala");
                return true;
            case R.id.actionGet:
                dialogAlert.setTitle(getResources().getString(R.string.dialog_to_get_title))
                        .setDescription(getResources().getString(R.string.dialog_to_get_desc))
                        .setPositiveText(getResources().getString(R.string.yes))
                        .setNegativeText(getResources().getString(R.string.no))
                        .setClickListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                // Status goes back to 0 and isGet to 1, which moves the check to
                                // the received side; the same object is then written back with
                                // update.
                                checkModel.setStatus(0);
                                checkModel.setIsGet(1);
                                database.getCheckDao().update(checkModel);
                                Helper.showActivityToast(
                                        Helper.getString2(w(), R.string.check_removed),
                                        o()
                                );
                                removeListener.onRemoved();
                                g2();
                            }

                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                dialogAlert.s2(u(), "dilalog");
                return true;
            case R.id.actionPay:
                dialogAlert.setTitle(getResources().getString(R.string.dialog_to_pay_title))
                        .setDescription(getResources().getString(R.string.dialog_to_pay_desc))
                        .setPositiveText(getResources().getString(R.string.yes))
                        .setNegativeText(getResources().getString(R.string.no))
                        .setClickListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onPositiveClick(View v) {
                                AppDatabase database = AppDatabase.getInstance(w());
                                // Same flow as the received action, except that isGet becomes 0 to
                                // mark the check as paid; the database instance is fetched again
                                // here instead of reusing the parameter.
                                checkModel.setStatus(0);
                                checkModel.setIsGet(0);
                                database.getCheckDao().update(checkModel);
                                Helper.showActivityToast(
                                        Helper.getString2(w(), R.string.check_changed_to_pay),
                                        o()
                                );
                                removeListener.onRemoved();
                                g2();
                            }

                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        });
                dialogAlert.s2(u(), "dialog");
                return true;
            default:
                return true;
        }
    }

    /**
     * Callback for the owner, fired after a confirmed delete, received or paid action.
     */
    public interface RemoveListener {
        void onRemoved();
    }
}
