/*
 * Shows a list of checks paired with their bank as short rows, each with the amount, the payee and
 * a colour strip chosen by the check type. The adapter reads and mutates the caller's mutable list
 * directly, so removeItem and the click callbacks all index that same list. Clicks are routed from
 * each holder to the optional onItemClickListener with the row position and its entry.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util2.formatAmount
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank

class AdapterCurrentMonth(
    private val context: Context,
    private val items: MutableList<CheckAndBank>
): RecyclerView.Adapter<AdapterCurrentMonth.MyViewHolder>() {

    private val inflate = LayoutInflater.from(context)
    /**
     * Updated only when row 0 is bound, so it holds the height that row has at that moment, which
     * is 0 if the view has not been laid out yet.
     */
    var heightItem: Int = 0

    /**
     * Receives the clicked position and its entry; while null, clicks are ignored.
     */
    var onItemClickListener: ((Int, CheckAndBank) -> Unit)? = null


    override fun getItemCount(): Int {
        return items.size
    }

    fun removeItem(index: Int) {
        items.removeAt(index)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val check = items[position].check

        // Type 0 gets the pay colour, and every other type value gets the get colour.
        if (check.type == 0) {
            holder.colorCheck.setBackgroundColor(ContextCompat.getColor(context,R.color.pay))
        } else {
            holder.colorCheck.setBackgroundColor(ContextCompat.getColor(context,R.color.get))
        }

        // Remember the height of the first row
        if (position == 0) {
            heightItem = holder.itemView.height
        }

        holder.txt_amount.text = check.amount.formatAmount()
        holder.txt_name.text = check.payTo

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = inflate.inflate(R.layout.item_check_short, parent, false)
        return MyViewHolder(view)
    }


    inner class MyViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var txt_amount: TextView = itemView.findViewById(R.id.txt_amount)
        var txt_name: TextView = itemView.findViewById(R.id.txt_name)
        var colorCheck: View = itemView.findViewById(R.id.piaAndLineChart)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // NO_POSITION is returned when the holder is no longer tied to an item, so such clicks
            // are dropped before the list is indexed.
            val position = this.absoluteAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemClickListener?.invoke(position,items[position])
        }

    }


}
