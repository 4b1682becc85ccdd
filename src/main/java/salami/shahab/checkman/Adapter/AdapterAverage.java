/*
 * Shows a mixed list of checks in a RecyclerView and picks each row's layout from the element's
 * runtime type: RaasCheck, plain CheckModel or a String placeholder. Each check row shows its
 * date, its formatted amount and a day count between the check's date and the reference calendar
 * given to setCalendar. That calendar must therefore be set before any check row is bound. Tapping
 * a plain check row opens DialogFragmentAddSampleCheck on the manager given to setFragmentManager.
 * When the dialog returns an edited check, it replaces its slot in the shared items list, and
 * element 0 is rebuilt with FragmentRaas.calculateAverage.
 */
package salami.shahab.checkman.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.f0_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.FragmentRaas;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAddSampleCheck;
import salami.shahab.checkman.helper.TimeUtil;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class AdapterAverage extends RecyclerView.Adapter {
    /**
     * The same list object the caller passed in, changed in place by replaceModel. Its elements
     * are RaasCheck, CheckModel or String.
     */
    private List items;
    /**
     * Reference date for the day counts in both bind methods and for calculateAverage. Both bind
     * methods read its time, so it must be set before rows are bound.
     */
    private PersianCalendar calendar;
    /**
     * Manager the edit dialog is shown on. It is only set through setFragmentManager.
     */
    private f0_2 fragmentManager;


    public AdapterAverage(List items) {
        this.items = items;
    }

    public void setFragmentManager(f0_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setCalendar(PersianCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * View-type codes returned by getItemViewType and matched by the switches in
     * onCreateViewHolder and onBindViewHolder.
     */
    private final int typeItem = 10;
    private final int typeRaasi = 12;
    private final int typeNoData = 13;

    @Override
    public int getItemViewType(int position) {
        // RaasCheck is tested before CheckModel because a RaasCheck is also a CheckModel;
        // bindRaasi assigns one to a CheckModel variable. In the other order every RaasCheck would
        // get the plain item layout. Any element of another type yields -1.
        if(items.get(position) instanceof FragmentRaas.RaasCheck)
            return typeRaasi;
        else  if(items.get(position) instanceof CheckModel)
            return typeItem;
        else if(items.get(position) instanceof String)
            return typeNoData;
        else
            return -1;
    }



    private void bindItem(ViewHolderItem viewHolder, int position){
        // The cast sits inside try, so a failing cast only prints the stack trace and the row is
        // filled from this blank model.
        CheckModel model = new CheckModel();
        try {
            model = (CheckModel) items.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (model != null){
            PersianCalendar calendar = new PersianCalendar(model.getDate());

            viewHolder.getDateView ().setText( calendar.getDateString() );
            viewHolder.getAmountView().setText( BaseApplication.numberFormat.format( model.getAmount() ) );
            // The text is the getDaysBetween result for the check date and the reference calendar,
            // followed by the day label between double spaces. For example, a result of 12 shows
            // as "12  روز  ".
            viewHolder.getNumberView().setText(new TimeUtil().getDaysBetween(model.getDate(), this.calendar.getTimeInMillis ()) + "  " + "روز" + "  ");
        }
    }

    private void bindRaasi(ViewHolderRaasi viewHolder, int position){
        CheckModel model = new FragmentRaas.RaasCheck();
        try {
            model = (FragmentRaas.RaasCheck) items.get(position);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (model != null){
            PersianCalendar calendar = new PersianCalendar(model.getDate());
            String amount = BaseApplication.numberFormat.format( model.getAmount() );

            viewHolder.getDateView().setText( calendar.getDateString() );
            viewHolder.getAmountView().setText( amount );
            // Builds with String.format the same text that bindItem builds by concatenation, so
            // both row types show identical day labels.
            viewHolder.getNumberView().setText(String.format("%s  روز  ", new TimeUtil().getDaysBetween(model.getDate(), this.calendar.getTimeInMillis ())));
        }
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch compares holder.n() with the type codes. The typeNoData code has no case
        // here, so no-data rows keep their layout exactly as inflated.
        switch (holder.n()){
            case typeItem:
                bindItem ((ViewHolderItem) holder, position);break;

            case typeRaasi:
                bindRaasi((ViewHolderRaasi) holder, position);break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        switch (viewType) {
            case typeItem:
                v = inflater.inflate(R.layout.item_raas_items, parent, false);
                viewHolder = new ViewHolderItem(v);
                break;

            case typeRaasi:
                v = inflater.inflate(R.layout.item_raasi, parent, false);
                viewHolder = new ViewHolderRaasi(v);
                break;

            case typeNoData:
                v = inflater.inflate(R.layout.item_raas_nodata, parent, false);
                viewHolder = new ViewHolderItem(v);
                break;

        }

        return viewHolder;
    }





    private class ViewHolderRaasi extends RecyclerView.ViewHolder {

        private TextView amountView;
        private TextView dateView;
        private TextView numberView;


        ViewHolderRaasi(View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.txt_amount);
            dateView = itemView.findViewById(R.id.txt_date);
            numberView = itemView.findViewById(R.id.txt_number);
        }

        private TextView getDateView() {
            return dateView;
        }

        TextView getAmountView() {
            return amountView;
        }

        TextView getNumberView() {
            return numberView;
        }

    }

    /**
     * Holder for plain check rows. The click listener is attached to R.id.main_raas, not to the
     * whole item view.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView amountView;
        private TextView dateView;
        private TextView numberView;

        private View mainView;

        ViewHolderItem(View itemView) {
            super(itemView);

            amountView = itemView.findViewById(R.id.txt_amount);
            dateView = itemView.findViewById(R.id.txt_date);
            numberView = itemView.findViewById(R.id.txt_number);

            mainView = itemView.findViewById(R.id.main_raas);

            mainView.setOnClickListener(this);
        }

        private TextView getDateView() {
            return dateView;
        }

        TextView getAmountView() {
            return amountView;
        }

        TextView getNumberView() {
            return numberView;
        }

        /**
         * Receives the check the dialog passes to its listener. It swaps that check into the slot
         * at k(), then replaces element 0 with calculateAverage computed over the list that
         * already holds the edited check. The enclosing adapter's k is then called for the edited
         * slot and for slot 0.
         */
        private void replaceModel(CheckModel model){
            items.remove(k());
            items.add(k(), model);

            if (items.size() > 0 )
                items.remove(0);

            // the first row holds the recalculated average
            items.add(0, FragmentRaas.calculateAverage(items, calendar));

            AdapterAverage.this.k(k());
            AdapterAverage.this.k(0);

        }

        @Override
        public void onClick(View v)
        {

            // Only CheckModel elements, RaasCheck included, open the editor. A String at that slot
            // does nothing on tap.
            if (items.get(k()) instanceof CheckModel){

                DialogFragmentAddSampleCheck dialog = new DialogFragmentAddSampleCheck();
                dialog.setCheck((CheckModel) items.get(k()));
                dialog.setListener(this::replaceModel);
                dialog.s2(fragmentManager, "add");

            }


        }
    }

}
