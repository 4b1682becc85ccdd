/*
 * Shows checkbooks with their bank as RecyclerView rows: title, account number, branch name and
 * code, bank name and icon, and how many checks have been used. The list given at construction is
 * read by getItemCount, onBindViewHolder and the row click handler. That handler passes the tapped
 * entry to onSelectCheckBook. Only one row type exists, so every holder is a ViewHolderItem.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBookAndBank

import app.util2.setIconByName

class AdapterCheckbook(
    private var items: List<CheckBookAndBank>,
    private val ctx: Context,
    private val onSelectCheckBook: (CheckBookAndBank) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var txtTitle: AppCompatTextView? = null

    private inner class ViewHolderItem(view: View) : RecyclerView.ViewHolder(view) {
        val txtBankBranch: TextView = view.findViewById(R.id.txtBankBranch)
        val txtBankName: TextView = view.findViewById(R.id.txtBankName)
        val txtBranchName: TextView = view.findViewById(R.id.txtBranchName)
        /**
         * txtCheckNumbers is bound to the view with id txtSize.
         */
        val txtCheckNumbers: TextView = view.findViewById(R.id.txtSize)
        val txtAccountNumber: TextView = view.findViewById(R.id.txtAccountNumber)
        val txtTitle: TextView = view.findViewById(R.id.txtTitle)
        val imgBank: ImageView = view.findViewById(R.id.imgBank)

        init {
            view.findViewById<View>(R.id.rootView).setOnClickListener {
                // The entry is looked up when tapped, using the holder's current position.
                onSelectCheckBook.invoke(items[absoluteAdapterPosition])
            }
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        i: Int
    ) {
        val checkBookAndBank = items[viewHolder.absoluteAdapterPosition]
        val checkBook = checkBookAndBank.checkBook
        val bank = checkBookAndBank.bank
        // This cast holds because onCreateViewHolder only creates ViewHolderItem.
        val vh = viewHolder as ViewHolderItem
        vh.txtTitle.text = checkBook.title
        vh.txtAccountNumber.text = checkBook.accountNumber
        // The branch name and code are each shown with a leading space.
        vh.txtBranchName.text =" ${checkBook.bankBranchName}"
        vh.txtBankBranch.text =" ${checkBook.bankBranchCode}"
        vh.txtBankName.text = bank.name
        // Shown as used over total; for example, 3 used checks in a 25-check book gives 3/25.
        vh.txtCheckNumbers.text = "${checkBookAndBank.usedChecks}/${checkBook.checkCounts}"
        vh.imgBank.setIconByName(bank.picName)

    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_checkbook, viewGroup, false)
        return ViewHolderItem(view)
    }

    /**
     * Stores the given title view, replacing any earlier one; null clears it.
     */
    fun setTitleTextView(textView: AppCompatTextView?) {
        txtTitle = textView
    }
}
