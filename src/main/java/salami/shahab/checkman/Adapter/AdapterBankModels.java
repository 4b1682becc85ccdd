/*
 * Adapter that lists banks, filters them by name and reports taps. performFiltering builds a new
 * list from the full models list, and publishResults swaps it into filteredModels, which getCount
 * and getView read. This class never changes models itself. Each row shows the bank's logo through
 * Picasso and its name, and a tap passes the BankModel to the OnSelect listener.
 */
package salami.shahab.checkman.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.OnSelect;

public class AdapterBankModels extends ArrayAdapter<BankModel> {
    private List<BankModel> models;
    private List<BankModel> filteredModels;
    private int layoutResId;
    private Context context;
    private LayoutInflater inflater;
    private ItemFilter filter = new ItemFilter();
    private OnSelect selectListener;

    public AdapterBankModels(Context context, int resource, int textViewResourceId, List<BankModel> list) {
        // The superclass gets textViewResourceId as its resource, while getView inflates rows from
        // resource, stored as layoutResId. Both lists start as the same reference.
        super(context, textViewResourceId, list);

        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutResId = resource;
        models = list;
        filteredModels = list;
    }


    private void onModelClicked(BankModel model, View v){
        if (selectListener  != null)
            selectListener.onSelect(model);
    }

    public void setSelectListener(OnSelect selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the list handed to the superclass.
        return filteredModels.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused; only a missing convertView is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        BankModel item = filteredModels.get(position);
        if (item != null) {
            TextView title = convertView.findViewById(R.id.txt_bank);
            ImageView img = convertView.findViewById(R.id.img_bank);

            // Any exception from the logo load is caught and printed, so it does not stop the name
            // from being set.
            if (title != null) {
                try {
                    Picasso.get().load(item.getLogo(context)).into(img);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            title.setText(item.getName());
        }

        // The listener is set again on every call, so a recycled view reports the item it
        // currently shows.
        convertView.setOnClickListener(v -> onModelClicked(item, v));

        return convertView;

    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // Filtering always starts from the full models list, so both narrowing and widening
            // the query work.
            final List<BankModel> list = models;

            String filterableString;
            // Both the constraint and the names are lowercased, so matching ignores case. For
            // example, "ABC" becomes "abc", which matches both "xabc" and "XABC". An empty
            // constraint matches every model.
            String filterString = constraint.toString().toLowerCase();

            ArrayList<BankModel> filters = new ArrayList(list.size());

            for (int i = 0; i < list.size(); i++) {
                BankModel item = list.get(i);

                filterableString = item.getName().toLowerCase();
                if (filterableString.contains(filterString)) {
                    filters.add(item);
                }
            }
            results.values = filters;
            results.count = filters.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores an ArrayList of BankModel in values, which matches
            // this cast.
            filteredModels = (ArrayList<BankModel>) results.values;
            notifyDataSetChanged();
        }

    }
}
