/*
 * Shows the user's checkbooks with their banks, one row per CheckBookAndBank, and reports a tap on
 * a row to a listener. Each row shows the checkbook title, the account number, the used count
 * against the sheet count, the bank name and the bank logo loaded through Picasso. Rows are
 * inflated from item_select_checkbook, and only each row's rootView is wired for clicks. The list
 * passed in is stored as is, so later changes to it appear once the adapter is notified.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBookAndBank;
import salami.shahab.checkman.R;

public class AdapterSelectCheckbook extends RecyclerView.Adapter {

    private List checkbooks;
    private OnCheckbookClickListerner listener;
    private Activity activity;

    public AdapterSelectCheckbook(List checkbooks, Activity activity) {
        this.activity = activity;
        this.checkbooks = checkbooks;
    }

    public void setListener(OnCheckbookClickListerner listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return checkbooks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the index from holder.k(), not the position argument. Every entry must be a
        // CheckBookAndBank.
        CheckBookAndBank checkBookAndBank = (CheckBookAndBank) checkbooks.get(holder.k());
        CheckBook checkBook = checkBookAndBank.getCheckBook();
        // The size text shows the used count over the sheet count; a book with 3 used sheets out
        // of 25 reads "3/25".
        BankModel bank = checkBookAndBank.getBank();

        ((ViewHolderItem)holder).titleView.setText(checkBook.getTitle());
        ((ViewHolderItem)holder).accountNumberView.setText(checkBook.getAccountNumber());
        ((ViewHolderItem)holder).sizeView.
                setText(String.valueOf(checkBookAndBank.getUsedCount() + "/" + checkBook.getSheetCount()));
        ((ViewHolderItem)holder).bankNameView.
                setText(String.valueOf(bank.getName()));


        // Any exception thrown while starting the logo load is caught and printed, so a bad logo
        // does not stop the bind. The recycled image view then keeps whatever it showed before.
        try {
            Picasso.get().load(bank.getLogo(activity)).into(((ViewHolderItem)holder).bankImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates through the activity's layout inflater service. attachToRoot is false, so the
        // RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) AdapterSelectCheckbook.this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_select_checkbook, parent, false);
        return new ViewHolderItem(view);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView accountNumberView;
        private TextView sizeView;
        private TextView bankNameView;
        private ImageView bankImage;
        private View rootView;

        ViewHolderItem(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            accountNumberView = (TextView) itemView.findViewById(R.id.txtAccountNumber);
            sizeView = (TextView) itemView.findViewById(R.id.txtSize);
            bankNameView = (TextView) itemView.findViewById(R.id.txtBankName);
            bankImage = (ImageView) itemView.findViewById(R.id.imgBank);
            rootView = itemView.findViewById(R.id.rootView);
            // Only rootView takes clicks, so taps that land outside it are not reported.
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the CheckBookAndBank at index k() to the listener stored by setListener.
            listener.onCheckbookClick((CheckBookAndBank) checkbooks.get(k()));
        }
    }

    public interface OnCheckbookClickListerner {
        void onCheckbookClick(CheckBookAndBank checkBookAndBank);
    }
}
