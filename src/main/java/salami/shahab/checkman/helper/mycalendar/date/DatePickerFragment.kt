/*
 * Dialog fragment that lets the user pick a Persian year, month and day on three NumberPicker
 * wheels, and reports the choice to an OnDateSetListener when OK is pressed. The fields year,
 * month and day hold the selection. newInstance seeds them and the wheels' shared change listener
 * keeps them in step. onSaveInstanceState stores them, and onCreateDialog reads them back to
 * rebuild the wheels.
 */
package salami.shahab.checkman.helper.mycalendar.date

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.resources.MonthLength
import calendar.PersianDate

/**
 * Persian date picker: year, month and day wheels; the month is zero-based, as in [PersianDate].
 */
class DatePickerFragment : DialogFragment() {

    fun interface OnDateSetListener {
        fun onDateSet(view: DatePickerFragment, year: Int, monthOfYear: Int, dayOfMonth: Int)
    }

    private var listener: OnDateSetListener? = null
    private var year = 0
    private var month = 0
    private var day = 1

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            year = it.getInt(KEY_YEAR, year)
            month = it.getInt(KEY_MONTH, month)
            day = it.getInt(KEY_DAY, day)
        }
        val context = requireContext()
        val yearPicker = NumberPicker(context).apply {
            minValue = 1300
            maxValue = 1500
            // coerceIn keeps an out-of-range seed valid; for example, year 1250 shows as 1300.
            value = year.coerceIn(minValue, maxValue)
        }
        val monthPicker = NumberPicker(context).apply {
            minValue = 0
            maxValue = 11
            displayedValues = Array(12) { PersianDate.monthName(it) }
            value = month.coerceIn(0, 11)
        }
        val dayPicker = NumberPicker(context).apply { minValue = 1 }
        // The last month's length follows the year, so both wheels refit the day wheel.
        val update = NumberPicker.OnValueChangeListener { _, _, _ ->
            dayPicker.maxValue = MonthLength.daysInMonth(monthPicker.value, yearPicker.value)
            // Because maxValue was just reset, NumberPicker has already pulled the day wheel back
            // if it ran past the month's end, so day reads the clamped value. With day 31 and a
            // 30-day month, it becomes 30.
            year = yearPicker.value
            month = monthPicker.value
            day = dayPicker.value
        }
        dayPicker.maxValue = MonthLength.daysInMonth(monthPicker.value, yearPicker.value)
        // The day is clamped to the month's length before the wheel shows it; for example, day 31
        // in a 29-day month opens at 29.
        dayPicker.value = day.coerceIn(1, dayPicker.maxValue)
        // One manual call copies the clamped wheel values into the fields, so OK reports what is
        // shown even if no wheel moves. For example, a seed year of 0 is reported as 1300.
        update.onValueChange(dayPicker, 0, 0)
        yearPicker.setOnValueChangedListener(update)
        monthPicker.setOnValueChangedListener(update)
        dayPicker.setOnValueChangedListener(update)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            addView(dayPicker)
            addView(monthPicker)
            addView(yearPicker)
        }
        // The positive button hands the listener the fields, with the month still zero-based;
        // cancel only dismisses.
        return AlertDialog.Builder(context)
            .setView(row)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onDateSet(this, year, month, day) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_YEAR, year)
        outState.putInt(KEY_MONTH, month)
        outState.putInt(KEY_DAY, day)
    }

    companion object {
        private const val KEY_YEAR = "year"
        private const val KEY_MONTH = "month"
        private const val KEY_DAY = "day"

        @JvmStatic
        fun newInstance(listener: OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int): DatePickerFragment =
            DatePickerFragment().apply {
                this.listener = listener
                this.year = year
                this.month = monthOfYear
                this.day = dayOfMonth
            }
    }
}
