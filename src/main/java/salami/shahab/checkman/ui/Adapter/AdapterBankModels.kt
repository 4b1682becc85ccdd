/*
 * Feeds a list of bank entries to a list-style view, showing each bank's name, icon and a status
 * label, and narrows the shown entries by typed text. The constructor keeps the full list in items
 * and starts filteredItems pointing at it, while getCount and getView read only filteredItems.
 * ItemFilter builds a new matching list from the full list, and publishResults swaps it into
 * filteredItems before asking the view to redraw. Row taps go to whatever listener
 * setSelectListener last stored, since each tap reads the field afresh.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import java.util.Locale

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel

import app.util2.BankSelectListener
import app.util2.setIconByName

/**
 * groupid is the layout inflated for each row in getView, and id only reaches the ArrayAdapter
 * base constructor.
 */
class AdapterBankModels(
    private val context: Context,
    private val groupid: Int,
    id: Int,
    private val items: List<BankModel>
) :
    ArrayAdapter<BankModel?>(context, id, items) {
    private val mFilter: ItemFilter = ItemFilter()
    private val inflater: LayoutInflater = LayoutInflater.from(this.context)
    /**
     * The list currently shown: it starts as the full list and is replaced whole by each filter
     * result, never edited in place.
     */
    private var filteredItems: List<BankModel>?

    private var selectListener: BankSelectListener? = null

    init {
        this.filteredItems = items
    }

    override fun getCount(): Int {
        return this.filteredItems!!.size
    }

    override fun getFilter(): Filter {
        return this.mFilter
    }

    /**
     * A recycled row is reused when given; otherwise groupid is inflated without attaching,
     * because the list view attaches the returned row itself.
     */
    override fun getView(index: Int, reuseView: View?, parent: ViewGroup): View {
        val view: View = (reuseView
            ?: inflater.inflate(
                this.groupid, parent, false
            ))
        val mModel = this.filteredItems!![index]
        val mTxtBank = view.findViewById<TextView>(R.id.txt_bank)
        val mTxtStatus = view.findViewById<TextView>(R.id.txt_status)
        val mImg = view.findViewById<ImageView>(R.id.img_bank)
        val mCard = view.findViewById<CardView>(R.id.card_view)
        mTxtBank.text = mModel.name
        // Three display states are checked in order. An inactive bank is greyed out with a red
        // label, even if it is also non-system. An active non-system bank gets an accent label,
        // and an active system bank hides the label. Each branch sets color, alpha and visibility
        // again because a recycled row may still carry the previous state.
        if (!mModel.isActive) {
            mTxtBank.setTextColor(context.resources.getColor(R.color.md_grey_500))
            mImg.alpha = 0.4f
            mTxtStatus.visibility = View.VISIBLE
            mTxtStatus.text = "غیرفعال (ادغام شده)"
            mTxtStatus.setTextColor(context.resources.getColor(R.color.md_red_500))
        } else if (!mModel.isSystem()) {
            mTxtBank.setTextColor(context.resources.getColor(R.color.black))
            mImg.alpha = 1f
            mTxtStatus.visibility = View.VISIBLE
            mTxtStatus.text = "شخصی"
            mTxtStatus.setTextColor(context.resources.getColor(R.color.colorAccent))
        } else {
            mTxtBank.setTextColor(context.resources.getColor(R.color.black))
            mImg.alpha = 1f
            mTxtStatus.visibility = View.GONE
        }
        mImg.setIconByName(mModel.picName)
        // The listener is attached on every bind, so a recycled row reports the model it now shows
        // rather than the one it held before.
        view.setOnClickListener({ view1: View? ->
            if (this.selectListener != null) {
                this.selectListener!!.onSelect(mModel)
            }
        })
        return view
    }

    fun setSelectListener(selectListener: BankSelectListener?) {
        this.selectListener = selectListener
    }

    private inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // An empty constraint keeps every bank, because every name contains the empty string.
            val mConstraint: String = constraint.toString().lowercase(Locale.getDefault())

            // The capacity is the full size, the most entries that can match.
            val mList = ArrayList<BankModel?>(items.size)

            // The scan always runs over the full list, not the current filtered one, so a shorter
            // query widens the results again. Each name must be non-null here.
            for (i in items.indices) {
                val mTmpItem = items[i]
                // keep the banks whose name matches the typed text
                if (mTmpItem.name!!.contains(mConstraint, true)) {
                    mList.add(mTmpItem)
                }
            }

            val mFilterResult = FilterResults()
            mFilterResult.values = mList
            mFilterResult.count = mList.size

            return mFilterResult
        }

        /**
         * This runs on the UI thread after performFiltering, and the cast matches the ArrayList
         * built there.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            filteredItems = results.values as ArrayList<BankModel>
            notifyDataSetChanged()
        }
    }
}
