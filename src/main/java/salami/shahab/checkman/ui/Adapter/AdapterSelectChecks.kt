/*
 * Lists checks with their bank and reports a tapped one, together with the tapped view, to an
 * optional callback given at construction. Each row shows the check number. Checks whose amount is
 * 0.0 appear as blank slots with a generic payee label, while the rest show the amount, payee,
 * description and a due date converted to a PersianDate. A non-zero status tints the row light
 * blue; otherwise the row uses the theme's selectable background.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.UiUtils
import app.util2.formatAmount
import calendar.PersianDate
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank

class AdapterSelectChecks: RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private var items: List<CheckAndBank>
    private val ctx: Context

    /**
     * Optional; while null, taps do nothing.
     */
    private var onSelectCheck: ((CheckAndBank, View) -> Unit)? = null




    constructor(
        items: List<CheckAndBank>,
        ctx: Context,
        onSelectCheck: ((CheckAndBank, View) -> Unit)? = null
    ) {
        this.items = items
        this.ctx = ctx
        this.onSelectCheck = onSelectCheck
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val model = items[viewHolder.absoluteAdapterPosition].check
        // The cast holds because onCreateViewHolder only creates ViewHolderItem.
        val item = viewHolder as ViewHolderItem
        val amount = model.amount
        item.txtCheckNumber.text = model.checkNumber.toString()

        // A check without an amount shows no payment details
        if (amount == 0.0) {
            item.txtName.text = ctx.getString(R.string.pay_to_)
            // GONE collapses the amount, description and unit, while the date uses INVISIBLE so it
            // keeps its space.
            item.txtAmount.visibility = View.GONE
            item.txtDesc.visibility = View.GONE
            item.txtUnitMoney.visibility = View.GONE
            item.txtDatePayment.visibility = View.INVISIBLE

            // Resolves the theme's selectableItemBackground attribute to a resource id so the row
            // keeps the standard touch feedback.
            val outValue = TypedValue()
            ctx.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            item.rootView.setBackgroundResource(outValue.resourceId)

        } else {
            // dueDate is converted to Long and given to PersianDate, whose formatDate output fills
            // the pay_date_time string.
            val persianDate = PersianDate(model.dueDate.toLong())
            item.txtAmount.text = model.amount.formatAmount()
            item.txtName.text = ctx.getString(R.string.pay_to_with_name, model.payTo)
            item.txtDesc.text = model.description
            item.txtDatePayment.text = ctx.getString(
                R.string.pay_date_time, persianDate.formatDate()
            )

            // Holders are reused, so any visibility hidden by a zero-amount row must be restored
            // here.
            item.txtDatePayment.visibility = View.VISIBLE
            item.txtUnitMoney.visibility = View.VISIBLE
            item.txtAmount.visibility = View.VISIBLE
            item.txtDesc.visibility = View.VISIBLE


            // Any non-zero status gets the tint, and status 0 resets to the selectable background,
            // which matters because a recycled holder may still carry the tint.
            if (model.status != 0) {
                item.rootView.setBackgroundColor(
                    UiUtils.getColorRes(ctx, R.color.md_blue_50)
                )
            } else {
                val outValue = TypedValue()
                ctx.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                item.rootView.setBackgroundResource(outValue.resourceId)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_check, viewGroup, false)
        return ViewHolderItem(itemView)
    }

    private inner class ViewHolderItem(view: View): RecyclerView.ViewHolder(view),View.OnClickListener {

        val txtName: TextView = view.findViewById(R.id.txtName)
        val txtAmount: TextView = view.findViewById(R.id.txtAmount)
        val txtCheckNumber: TextView = view.findViewById(R.id.txtCheckNumber)
        val txtUnitMoney: TextView = view.findViewById(R.id.txtUnitMoney)
        val txtDesc: TextView = view.findViewById(R.id.txtDesc)
        val txtDatePayment: TextView = view.findViewById(R.id.txtDatePayment)
        val rootView: View = view.findViewById(R.id.rootView)

        init {
            rootView.setOnClickListener(this)
        }



        override fun onClick(v: View) {
            // Passes along the clicked view, which is rootView, with the entry at the holder's
            // current position.
            onSelectCheck?.invoke(items[this.absoluteAdapterPosition], v)
        }

    }

}
