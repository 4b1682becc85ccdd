/*
 * Dialog fragment that shows a RadialPickerLayout for hour and minute and passes the chosen time
 * to an OnTimeSetListener on OK. The fields hourOfDay, minute and is24HourMode seed the layout,
 * and newInstance sets them. onSaveInstanceState writes them, so a recreated dialog reopens with
 * the same wheels and mode.
 */
package salami.shahab.checkman.helper.mycalendar.time

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Time picker dialog: hour and minute wheels in a [RadialPickerLayout].
 */
class TimePickerDialog : DialogFragment() {

    fun interface OnTimeSetListener {
        fun onTimeSet(view: RadialPickerLayout, hourOfDay: Int, minute: Int)
    }

    private var listener: OnTimeSetListener? = null
    private var hourOfDay = 0
    private var minute = 0
    private var is24HourMode = true
    /**
     * Kept so that onSaveInstanceState can read the wheels as they stand; the fields themselves
     * change only on OK or on save.
     */
    private var pickerLayout: RadialPickerLayout? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            hourOfDay = it.getInt(KEY_HOUR, hourOfDay)
            minute = it.getInt(KEY_MINUTE, minute)
            is24HourMode = it.getBoolean(KEY_24, is24HourMode)
        }
        val layout = RadialPickerLayout(requireContext(), hourOfDay, minute, is24HourMode)
        pickerLayout = layout
        return AlertDialog.Builder(requireContext())
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                hourOfDay = layout.hours
                minute = layout.minutes
                // The listener receives the layout itself and an hour of day from 0 to 23,
                // whichever mode the wheel displays.
                listener?.onTimeSet(layout, hourOfDay, minute)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading the live wheels here means a rotation keeps a selection the user has not yet
        // confirmed.
        pickerLayout?.let {
            hourOfDay = it.hours
            minute = it.minutes
        }
        outState.putInt(KEY_HOUR, hourOfDay)
        outState.putInt(KEY_MINUTE, minute)
        outState.putBoolean(KEY_24, is24HourMode)
    }

    companion object {
        private const val KEY_HOUR = "hour"
        private const val KEY_MINUTE = "minute"
        private const val KEY_24 = "is24"

        @JvmStatic
        fun newInstance(listener: OnTimeSetListener, hourOfDay: Int, minute: Int, is24HourMode: Boolean): TimePickerDialog =
            TimePickerDialog().apply {
                this.listener = listener
                this.hourOfDay = hourOfDay
                this.minute = minute
                this.is24HourMode = is24HourMode
            }
    }
}
