/*
 * Lists the sheets of a checkbook, treating a check with a nonzero amount as written and a zero
 * amount as a blank sheet. For written checks, binding shows the number, payee, amount,
 * description and Persian due date, and colours the row light blue when status is nonzero. For
 * blank sheets, most of those fields are hidden. Clicks take one of two paths, depending on
 * whether a CheckSelection listener is set. In selection mode, only blank sheets can be picked,
 * and a written one shows a toast. Otherwise a written check opens DialogFragmentCheck and a blank
 * sheet opens a popup menu whose pay action starts ActivityAdd. A removal in the dialog triggers
 * the optional refresh listener.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import selection.CheckSelection;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityAdd;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.dialog.DialogFragmentCheck;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class AdapterSelectChecks extends RecyclerView.Adapter {

    private List checks;
    private Activity activity;
    /**
     * When it is non-null, onClick passes blank sheets to it instead of opening the dialog or the
     * menu.
     */
    private CheckSelection.Listener selectListener;
    private OnRefreshListener refreshListener;

    public AdapterSelectChecks(List checks, Activity activity) {
        this.activity = activity;
        this.checks = checks;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setSelectListener(CheckSelection.Listener selectListener) {
        this.selectListener = selectListener;
    }


    @Override
    public int getItemCount() {
        return checks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the index from holder.k(); each entry must be a CheckModel.CheckAndBank.
        CheckModel check = ((CheckModel.CheckAndBank) checks.get(holder.k())).getCheck();

        double amount = check.getAmount();
        ((ViewHolderItem)holder).checkNumberView.setText(String.valueOf(check.getNumber()));

        // A zero amount switches between the filled layout and the blank layout. Each branch
        // resets visibility and background for the views the other changes, because a recycled row
        // keeps whatever its previous bind set.
        if (amount != 0) {

            // getDate() is cast to long and passed to the calendar constructor, and
            // getPersianDate() then supplies the due-date text.
            PersianCalendar calendar = new PersianCalendar((long) check.getDate());
            ((ViewHolderItem)holder).amountView.setText(BaseApplication.moneyFormat.format(check.getAmount()));
            ((ViewHolderItem)holder).nameView.setText(String.format("در وجه: %s", check.getName()));

            ((ViewHolderItem)holder).descView.setText(check.getDescription());

            ((ViewHolderItem)holder).datePaymentView.
                    setText(String.format("تاریخ سررسید: %s", calendar.getPersianDate()));
            ((ViewHolderItem)holder).datePaymentView.setVisibility(View.VISIBLE);

            ((ViewHolderItem)holder).unitMoneyView.setVisibility(View.VISIBLE);
            ((ViewHolderItem)holder).amountView.setVisibility(View.VISIBLE);
            ((ViewHolderItem)holder).descView.setVisibility(View.VISIBLE);

            // Any status other than 0 gives the light blue background. Status 0 restores the
            // theme's selectable background.
            if (check.getStatus() != 0)
                ((ViewHolderItem)holder).rootView.setBackgroundColor(Helper.getColor(activity, R.color.md_blue_50));
            else {
                TypedValue veluage = new TypedValue();

                // Resolves the theme's selectableItemBackground attribute to a resource id, so the
                // row gets the standard touch feedback drawable.
                activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, veluage, true);
                ((ViewHolderItem)holder).rootView.setBackgroundResource(veluage.resourceId);
            }
        } else {

            ((ViewHolderItem)holder).nameView.setText("در وجه: ....");
            ((ViewHolderItem)holder).amountView.setVisibility(View.GONE);
            ((ViewHolderItem)holder).descView.setVisibility(View.GONE);

            ((ViewHolderItem)holder).unitMoneyView.setVisibility(View.GONE);
            ((ViewHolderItem)holder).datePaymentView.setVisibility(View.INVISIBLE);

            // Blank sheets always get the selectable background, which clears any blue left from a
            // recycled written row. The due-date view was set to INVISIBLE rather than GONE above,
            // so it still takes up its space.
            TypedValue veluage = new TypedValue();

            activity.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, veluage, true);
            ((ViewHolderItem)holder).rootView.setBackgroundResource(veluage.resourceId);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_check, parent, false);
        return new ViewHolderItem(view);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView amountView;
        private TextView checkNumberView;
        private TextView unitMoneyView;
        private TextView descView;
        private TextView datePaymentView;
        private View rootView;

        ViewHolderItem(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txtName);
            amountView = (TextView) itemView.findViewById(R.id.txtAmount);
            checkNumberView = (TextView) itemView.findViewById(R.id.txtCheckNumber);
            unitMoneyView = (TextView) itemView.findViewById(R.id.txtUnitMoney);
            descView = (TextView) itemView.findViewById(R.id.txtDesc);
            datePaymentView = (TextView) itemView.findViewById(R.id.txtDatePayment);
            rootView = itemView.findViewById(R.id.rootView);
            rootView.setOnClickListener(this);
        }

        /**
         * Calls the refresh listener only when one has been set.
         */
        private void notifyRefresh() {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        private boolean handlePaymentMenu(CheckModel.CheckAndBank item, MenuItem menuItem) {

            // Only the pay action does anything: ActivityAdd gets action code 22 and the check's
            // fields as bundle extras. Every menu item, whether handled or not, is reported as
            // consumed by returning true.
            if (menuItem.getItemId() == R.id.action_pay_check) {

                Intent intent = new Intent(activity, ActivityAdd.class);
                intent.putExtra("ACTION", 22);
                intent.putExtras(item.getCheck().toBundle());
                activity.startActivity(intent);
            }
            return true;
        }

        @Override
        public void onClick(View v) {

            // The entry at k() is read twice, once as the whole item and once for its check.
            final CheckModel.CheckAndBank item = (CheckModel.CheckAndBank) checks.get(k());
            final CheckModel check = ((CheckModel.CheckAndBank) checks.get(k())).getCheck();

            // With a select listener set, a nonzero amount only shows a toast, and a zero-amount
            // sheet is passed to onSelect.
            if (selectListener != null) {
                if (check.getAmount() != 0) {
                    Helper.showActivityToast(Helper.getString2(activity, R.string.check_was_expended), activity);
                } else {
                    selectListener.onSelect(item);
                }
            } else {
                if (check.getAmount() != 0) {
                    // The dialog is shown on ActivityMain's static fragmentManager. Its remove
                    // callback forwards to notifyRefresh so the host can reload the list.
                    new DialogFragmentCheck()
                            .setCheckAndBank(item)
                            .setRemoveListener(() -> notifyRefresh())
                            .s2(ActivityMain.fragmentManager, "dialogMenu");
                } else {
                    // The popup is anchored to the clicked root view and filled from
                    // menu_checkbook_check.
                    PopupMenu popupMenu = new PopupMenu(activity, v);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_checkbook_check, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener((MenuItem menuItem) -> handlePaymentMenu(item, menuItem));
                    popupMenu.show();
                }
            }
        }

    }
}
