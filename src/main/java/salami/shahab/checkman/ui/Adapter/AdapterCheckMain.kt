/*
 * Binds check records, each paired with its bank, into RecyclerView rows that show the amount,
 * payee, description, bank and due date. As a ListAdapter, it takes new lists through submitList
 * and uses DiffCallback to decide which rows move or rebind. calendarType picks one of four date
 * layouts, and checkStatus decides whether the time-left text and the expiry icon are shown; both
 * are fixed at construction. Taps on a row and on its menu icon go back through the two callbacks,
 * carrying the item at the holder's current position.
 */
package salami.shahab.checkman.ui.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import calendar.PersianDate

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.helper.View.AATextViewUnitMoney

import app.util2.AlarmTimeFormatter
import app.util2.formatAmount
import app.util2.getColorCompat
import app.util2.setIconByName

class AdapterCheckMain(
    private val context: Context,
    private val calendarType: Int,
    private val checkStatus: Int,
    private val onClickOnItem: (CheckModel.CheckAndBank) -> Unit,
    private val onClickOnMenuItem: (CheckModel.CheckAndBank, View) -> Unit
) : ListAdapter<CheckModel.CheckAndBank, AdapterCheckMain.CheckViewHolder>(DiffCallback) {

    /**
     * This is captured once when the adapter is built, so expiry is judged against this moment
     * rather than the time each row is bound. A check that falls due after creation is not flagged
     * until a new adapter is made.
     */
    private val now = System.currentTimeMillis()

    companion object {
        private val DiffCallback = object : DiffUtil.ItemCallback<CheckModel.CheckAndBank>() {
            override fun areItemsTheSame(
                oldItem: CheckModel.CheckAndBank,
                newItem: CheckModel.CheckAndBank
            ): Boolean {
                // Rows count as the same item when the check ids match, so an edited check keeps
                // its row and is only rebound.
                return oldItem.check.id == newItem.check.id
            }

            override fun areContentsTheSame(
                oldItem: CheckModel.CheckAndBank,
                newItem: CheckModel.CheckAndBank
            ): Boolean {
                // Only these fields count as a change. A change to any other field alone does not
                // rebind the row.
                return oldItem.check.amount == newItem.check.amount &&
                        oldItem.check.description == newItem.check.description &&
                        oldItem.check.type == newItem.check.type &&
                        oldItem.check.dueDate == newItem.check.dueDate &&
                        oldItem.check.status == newItem.check.status &&
                        oldItem.check.payTo == newItem.check.payTo &&
                        oldItem.check.phoneNumber == newItem.check.phoneNumber &&
                        oldItem.bank.bankID == newItem.bank.bankID
            }
        }
    }


    /**
     * Every row view is looked up once when the holder is created, so each bind only sets values.
     */
    inner class CheckViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val txt_amount: TextView = view.findViewById(R.id.txt_amount)
        val txt_bank: TextView = view.findViewById(R.id.txt_bank)
        val txt_desc: TextView = view.findViewById(R.id.txt_desc)
        val txt_name: TextView = view.findViewById(R.id.txt_name)
        val txtUnit: AATextViewUnitMoney = view.findViewById(R.id.txtUnit)
        val txt_month_year: TextView = view.findViewById(R.id.txt_month_year)
        val txt_day: TextView = view.findViewById(R.id.txt_day)
        val txt_day_name: TextView = view.findViewById(R.id.txt_day_name)
        private val img_menu: ImageView = view.findViewById(R.id.img_menu)
        val img_bank: ImageView = view.findViewById(R.id.img_bank)
        val img_expired: ImageView = view.findViewById(R.id.img_expired)
        val txt_date_left: TextView = view.findViewById(R.id.txt_date_left)
        private val main: LinearLayout = view.findViewById(R.id.main)

        init {

            main.setOnClickListener {
                // The position is read at tap time and the tap is ignored when the holder is not
                // bound to any position.
                val pos = absoluteAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onClickOnItem.invoke(getItem(pos))
            }


            img_menu.setOnClickListener {
                // The tapped icon view is passed along with the item, so the callback knows which
                // view was pressed.
                onClickOnMenuItem.invoke(getItem(absoluteAdapterPosition), img_menu)
            }

        }


    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_checks, parent, false)
        return CheckViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CheckViewHolder, position: Int) {
        // The item is taken at the holder's current adapter position rather than the position
        // argument.
        val inputModel = getItem(holder.absoluteAdapterPosition)
        val tmpModel = inputModel.check
        holder.txt_name.setTextColor(context.getColorCompat(R.color.md_blue_grey_800))
        // For type 1, the amount and currency unit use the get color; every other type value uses
        // the pay color.
        if (tmpModel.type == 1) {
            holder.txt_amount.setTextColor(
                context.getColorCompat(R.color.get)
            )
            holder.txtUnit.setTextColor(context.getColorCompat(R.color.get))
        } else {
            holder.txt_amount.setTextColor(
                context.getColorCompat(R.color.pay)
            )
            holder.txtUnit.setTextColor(context.getColorCompat(R.color.pay))
        }

        holder.txt_amount.setText(tmpModel.amount.formatAmount())
        holder.txt_desc.setText(tmpModel.description)
        holder.txt_name.setText(tmpModel.payTo)

        val curBank = inputModel.bank
        holder.txt_bank.text = curBank.name

        holder.img_bank.setIconByName(curBank.picName)

        // The due date is read as epoch milliseconds into a PersianDate, which supplies every date
        // field used below.
        val tmpCal = PersianDate()
        tmpCal.timeInMillis = tmpModel.dueDate.toLong()


        // The time-left text and the expiry icon are set only when checkStatus is 0; for example,
        // a due date one hour before now shows the icon. Other statuses hide the text with
        // INVISIBLE, which keeps its space in the layout.
        if (checkStatus == 0) {
            holder.txt_date_left.visibility = View.VISIBLE
            holder.txt_date_left.text = AlarmTimeFormatter().format(tmpCal.timeInMillis)

            if (tmpModel.dueDate.toLong() < now)
                holder.img_expired.visibility = View.VISIBLE
            else
                holder.img_expired.visibility = View.GONE

        } else
            holder.txt_date_left.visibility = View.INVISIBLE



        // Only layout 0 fills the day-name and month-year views. Layouts 1 to 3 put the whole date
        // into txt_day, and any other value leaves the date views as they were.
        when (calendarType) {
            0 -> {
                holder.txt_day.text = " " + tmpCal.persianDay
                holder.txt_day_name.text = tmpCal.dayName
                holder.txt_month_year.text =
                    "${tmpCal.monthName} ${tmpCal.persianYear}"
            }

            1 -> {
                holder.txt_day
                    .text = "${tmpCal.persianDay} ${tmpCal.monthName} ${tmpCal.persianYear}"
            }

            2 -> {
                holder.txt_day
                    .text = tmpCal.persianShortDate
            }

            3 -> {
                // short date with '-' in place of '/'
                holder.txt_day
                    .text = Regex("/").replace(tmpCal.persianShortDate, "-")
            }
        }

    }

}
