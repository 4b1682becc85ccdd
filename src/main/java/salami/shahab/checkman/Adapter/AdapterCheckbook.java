/*
 * Shows check books, each joined with its bank, as RecyclerView rows. Each row shows the title,
 * account number, branch fields, bank name, a count over size and the bank logo. Tapping a row
 * opens FragmentChecks for that check book through ActivityMain.showFragment. It passes the book's
 * id, the summary view from setSummaryView and an archived flag. setCheckBooks replaces the list
 * reference without notifying the adapter.
 */
package salami.shahab.checkman.Adapter;

import android.app.Activity;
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
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.checkbooks.FragmentChecks;
import salami.shahab.checkman.helper.View.AATextView;

public class AdapterCheckbook extends RecyclerView.Adapter {

    /**
     * Its elements are CheckBookAndBank, read with holder.k() when binding and with k() on click.
     */
    private List checkBooks;
    /**
     * Passed to each FragmentChecks that is opened. It is still null if setSummaryView was never
     * called.
     */
    private AATextView summaryView;
    private Activity activity;

    public AdapterCheckbook(List checkBooks, Activity activity) {
        this.activity = activity;
        this.checkBooks = checkBooks;
    }

    public void setCheckBooks(List checkBooks) {
        this.checkBooks = checkBooks;
    }

    public void setSummaryView(AATextView summaryView) {
        this.summaryView = summaryView;
    }

    @Override
    public int getItemCount() {
        return checkBooks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CheckBookAndBank model = (CheckBookAndBank) checkBooks.get(holder.k());

        final CheckBook checkBook = model.getCheckBook();
        BankModel bankModel = model.getBank();

        ViewHolderItem viewHolder = (ViewHolderItem) holder;

        viewHolder.getTitleView().setText(checkBook.getTitle());
        viewHolder.getAccountNumberView().setText(checkBook.getAccountNumber());
        viewHolder.getBranchNameView().setText(" "+checkBook.getBranchName());
        viewHolder.getBankBranchView().setText(" "+checkBook.getBankBranch());
        viewHolder.getBankNameView().setText(bankModel.getName());
        // Shows checkCount/size; for example, 12 checks in a book of size 25 reads "12/25". The
        // concatenation already yields a String, so String.valueOf just returns it.
        viewHolder.getSizeView().setText(String.valueOf(model.getCheckCount() + "/" + checkBook.getSize()));
        // Picasso loads the logo into the image asynchronously, with the activity passed to
        // getLogo.
        Picasso.get().load(bankModel.getLogo(activity)).into(viewHolder.getBankImageView());


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_checkbook, parent, false);
        return new ViewHolderItem(v);
    }

    private class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView branchNameView;
        private TextView accountNumberView;
        private TextView bankBranchView;
        private TextView bankNameView;
        private TextView sizeView;
        private ImageView bankImageView;

        ViewHolderItem(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.txtTitle);
            branchNameView = itemView.findViewById(R.id.txtBranchName);
            accountNumberView = itemView.findViewById(R.id.txtAccountNumber);
            bankBranchView = itemView.findViewById(R.id.txtBankBranch);
            bankNameView = itemView.findViewById(R.id.txtBankName);
            sizeView = itemView.findViewById(R.id.txtSize);
            bankImageView = itemView.findViewById(R.id.imgBank);

            // The click listener is attached to R.id.rootView inside the row.
            itemView.findViewById(R.id.rootView).setOnClickListener(this);

        }

        ImageView getBankImageView() {
            return bankImageView;
        }

        TextView getAccountNumberView() {
            return accountNumberView;
        }

        TextView getBankBranchView() {
            return bankBranchView;
        }

        TextView getBankNameView() {
            return bankNameView;
        }

        TextView getBranchNameView() {
            return branchNameView;
        }

        TextView getSizeView() {
            return sizeView;
        }

        TextView getTitleView() {
            return titleView;
        }

        @Override
        public void onClick(View v) {
            // The check book is read again at click time with k(), not captured at bind time.
            final CheckBook data = ((CheckBookAndBank) checkBooks.get(k())).getCheckBook();

            FragmentChecks fragmentChecks = new FragmentChecks();
            fragmentChecks.setCheckbookId(data.getId());
            fragmentChecks.setTitleView(summaryView);
            // A status of exactly 0 marks the book as archived for FragmentChecks; any other value
            // does not.
            fragmentChecks.setArchived(data.getStatus() == 0);

            ActivityMain.showFragment(fragmentChecks, "checks");

        }
    }

}
