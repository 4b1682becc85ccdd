/*
 * Shows checkbooks with their bank as selectable rows and hands the chosen one to a single
 * registered listener. Binding fills the title, account number, bank name and icon, plus a
 * used-over-total count. Both binding and clicks index the current items list, which setItems can
 * swap for another.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.setIconByName
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBookAndBank

class AdapterSelectCheckbook(
    private var items: List<out CheckBookAndBank>,
    private val ctx: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set through setOnCheckbookListener before any row is clicked, because onClick
     * dereferences it with !!.
     */
    private var onCheckbookClickListerner: OnCheckbookClickListerner? = null

    interface OnCheckbookClickListerner {
        fun onSelect(checkBook: CheckBookAndBank)
    }

    fun setOnCheckbookListener(onCheckbookClickListerner: OnCheckbookClickListerner?) {
        this.onCheckbookClickListerner = onCheckbookClickListerner
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val checkbookAndBank = items[viewHolder.absoluteAdapterPosition]
        val book = checkbookAndBank.checkBook
        val bank = checkbookAndBank.bank
        val item = viewHolder as ViewHolderItem

        item.txtTitle.text = book.title
        item.txtAccountNumber.text = book.accountNumber
        // Shows the used checks against the book's total, so 3 used of 25 gives "3/25".
        item.txtSize.text =
            checkbookAndBank.usedChecks.toString() + "/" + book.checkCounts
        item.txtBankName.text = bank.name.toString()
        setIconByName(item.imgBank, bank.picName)

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_select_checkbook, viewGroup, false)
        return ViewHolderItem(view)
    }

    /**
     * Replaces the list that counting, binding and clicks all read from; this method sends no
     * change notification.
     */
    fun setItems(checkBooks: List<CheckBookAndBank>) {
        this.items = checkBooks
    }

    private inner class ViewHolderItem(view: View): RecyclerView.ViewHolder(view),View.OnClickListener {

        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val txtAccountNumber: TextView = view.findViewById(R.id.txtAccountNumber)
        val txtSize: TextView = view.findViewById(R.id.txtSize)
        val txtBankName: TextView = view.findViewById(R.id.txtBankName)
        val imgBank: ImageView = view.findViewById(R.id.imgBank)
        val rootView: View = view.findViewById(R.id.rootView)

        init {
            // Only the rootView child takes clicks, not the item view itself.
            rootView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The entry handed over is the one at the holder's current position in whatever list
            // is set at click time.
            onCheckbookClickListerner!!.onSelect(items[this.absoluteAdapterPosition])
        }

    }

}
