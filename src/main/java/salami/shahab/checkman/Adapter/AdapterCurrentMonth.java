/*
 * Shows the current month's checks as short rows, each with the check's formatted amount, its name
 * and a colour strip chosen by check type. Rows are built from item_check_short and bound from
 * items. items is the caller's list itself, not a copy. A tap on a row goes through the holder to
 * the registered onCheckSelect listener, with the index from k() and the CheckAndBank entry at
 * that index. The height of the row bound at position 0 is kept for getHeaderHeight().
 */
package salami.shahab.checkman.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;

public class AdapterCurrentMonth
        extends RecyclerView.Adapter<AdapterCurrentMonth.MyViewHolder> {

    private final Context context;

    private onCheckSelect listener;

    private final LayoutInflater inflater;
    /**
     * Holds the caller's list itself. Every entry is cast to CheckModel.CheckAndBank when it is
     * bound or clicked, so any other element type fails at that cast.
     */
    private final List items;

    /**
     * Stays 0 until a row at position 0 is bound. It then records that row's height at bind time,
     * which is 0 if the view has not been laid out yet.
     */
    private int headerHeight = 0;

    public AdapterCurrentMonth(Context context, ArrayList arrayList) {
        this.context = context;
        items = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        CheckModel check = ((CheckModel.CheckAndBank) items.get(position)).getCheck();

        // Type 0 gets the pay colour. Any other type value, such as 1, gets the get colour.
        if (check.getType() == 0)
            holder.chartView.setBackgroundColor(ContextCompat.getColor(context, R.color.pay));
        else holder.chartView.setBackgroundColor(ContextCompat.getColor(context, R.color.get));

        if (position == 0) {
            headerHeight = holder.itemView.getHeight();
        }

        String ammount = BaseApplication.moneyFormat.format(check.getAmount());
        holder.amountText.setText(ammount);
        holder.nameText.setText(check.getName());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_check_short, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Removes the entry from the backing list only. No notify call is made here, so the caller has
     * to tell the RecyclerView about the change.
     */
    public void removeItem(int i) {

        items.remove(i);
    }

    public void setListener(onCheckSelect listener) {
        this.listener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView amountText, nameText;
        View chartView;

        MyViewHolder(View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.txt_amount);
            nameText = itemView.findViewById(R.id.txt_name);
            chartView = itemView.findViewById(R.id.piaAndLineChart);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the entry at index k() in items and passes both that index and the entry to
            // the listener stored by setListener.
            listener.onSelect(k(), (CheckModel.CheckAndBank) items.get(k()));
        }
    }

    public interface onCheckSelect {

        void onSelect(int i, CheckModel.CheckAndBank checkAndBank);
    }

}
