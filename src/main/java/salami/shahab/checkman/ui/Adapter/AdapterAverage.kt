/*
 * Shows a list that mixes one summary entry, per-check rows and a placeholder string, choosing
 * each row's layout from the entry's runtime type. Day counts on rows are measured from orginDate,
 * which must be set before any row binds. Tapping a check row opens an edit dialog through
 * fragmentMannager. Its result replaces that entry, rebuilds the summary at index 0 from the
 * updated list with FragmentRaas.raasgiri, and refreshes both rows.
 */
package salami.shahab.checkman.ui.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import calendar.PersianDate as ShamsiCalendar

import salami.shahab.checkman.data.CheckAverage as AverageCheck
import app.ads.CheckAmountDate

import app.util2.AlarmTimeFormatter
import app.util2.formatAmount

import salami.shahab.checkman.R
import salami.shahab.checkman.ui.fragments.FragmentRaas
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAddSampleCheck

class AdapterAverage(private val items: MutableList<Any?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view-type codes are returned by getItemViewType, which gives -1 for any entry of
     * another type.
     */
    private val ITEMS: Int = 10
    private val RAASI: Int = 12
    private val NO_DATA: Int = 13
    /**
     * The reference date for every day count. Both bind methods and the click handler dereference
     * it with !!, so it must be non-null before rows are shown or tapped.
     */
    var orginDate: ShamsiCalendar? = null
    /**
     * Must be set before a check row is tapped, since onClick shows the dialog through it with !!.
     */
    var fragmentMannager: FragmentManager? = null

    private fun populateItems(holder: ViewHolderItem, position: Int) {
        val check = items[position] as CheckAmountDate
        val checkDate = ShamsiCalendar(check.date.toLong())
        holder.txt_date?.text = checkDate.format()
        holder.txt_amount?.text = check.amount.formatAmount()
        // The label is the day count that daysBetween returns for the check's date and the origin
        // date, both in epoch millis, followed by the word for days.
        holder.txtNumber?.text = "${AlarmTimeFormatter().daysBetween(check.date.toLong(), orginDate!!.timeInMillis)}  روز  "
    }

    private fun populateRaasiItem(holder: ViewHolderRaasi, position: Int) {
        var average = AverageCheck()
        // If the entry is not a CheckAverage, the cast fails, the stack trace is printed and a
        // default-constructed AverageCheck is shown instead.
        try {
            average = items[position] as AverageCheck
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val checkDate = ShamsiCalendar(average.date.toLong())
        holder.txt_date!!.text = checkDate.format()
        holder.txt_amount!!.text = average.sum.formatAmount()
        holder.txtNumber!!.text = "${AlarmTimeFormatter().daysBetween(average.date.toLong(), orginDate!!.timeInMillis)}  روز  "

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (items[position] is AverageCheck)
            return RAASI
        else if (items[position] is CheckAmountDate)
            return ITEMS
        else if (items[position] is String)
            return NO_DATA
        else
            return -1;
    }

    /**
     * Only summary and check rows are filled in; placeholder rows keep whatever their inflated
     * layout holds.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewHolder.itemViewType
        if (viewType == RAASI) {
            populateRaasiItem(viewHolder as ViewHolderRaasi, position)
        } else if (viewType == ITEMS) {
            populateItems(viewHolder as ViewHolderItem, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)


        if (viewType == RAASI) {
            val itemView = inflater.inflate(R.layout.item_raasi, viewGroup, false)
            return ViewHolderRaasi(itemView)
        } else if (viewType == ITEMS) {
            val itemView = inflater.inflate(R.layout.item_raas_items, viewGroup, false)
            return ViewHolderItem(itemView)
        } else {
            val itemView = inflater.inflate(R.layout.item_raas_nodata, viewGroup, false)
            return ViewHolderItem(itemView)
        }
    }

    private inner class ViewHolderRaasi(view: View) : RecyclerView.ViewHolder(view) {


        val txt_date: TextView = view.findViewById(R.id.txt_date)
        val txt_amount: TextView = view.findViewById(R.id.txt_amount)
        val txtNumber: TextView = view.findViewById(R.id.txt_number)


    }

    private inner class ViewHolderItem(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {


        val txt_amount: TextView? = view.findViewById(R.id.txt_amount)
        val txt_date: TextView? = view.findViewById(R.id.txt_date)
        val txtNumber: TextView? = view.findViewById(R.id.txt_number)
        /**
         * Non-null lookup, so every layout given to this holder, the placeholder included, must
         * contain main_raas.
         */
        private val main: View = view.findViewById(R.id.main_raas)

        init {
            main.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Only check rows open the editor; taps on placeholder rows do nothing.
            if (items[absoluteAdapterPosition] is CheckAmountDate) {
                val dialog = DialogFragmentAddSampleCheck()
                dialog.currentCheck = items[absoluteAdapterPosition] as CheckAmountDate
                // The edited check goes back in at the same index. For example, with [summary, a,
                // b] and b edited at index 2, b is replaced, then index 0 is removed and re-added,
                // and rows 2 and 0 are redrawn.
                dialog.listener = { check ->
                    items.removeAt(absoluteAdapterPosition)
                    items.add(absoluteAdapterPosition, check)
                    // The first entry holds the summary, so it is rebuilt from the updated list
                    if (items.size > 0)
                        items.removeAt(0)
                    items.add(0, FragmentRaas.raasgiri(items, orginDate!!))

                    notifyItemChanged(absoluteAdapterPosition)
                    notifyItemChanged(0)
                }
                
                dialog.show(fragmentMannager!!, "add")

            }
        }


    }
}
