package salami.shahab.checkman.helper.mycalendar.time

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

/**
 * The hour and minute wheels shown by [TimePickerDialog]. In 12-hour mode the hour wheel names
 * the half of the day (ق.ظ / ب.ظ) while still holding the hour of day.
 */
class RadialPickerLayout(context: Context, hourOfDay: Int, minute: Int, is24HourMode: Boolean) : LinearLayout(context) {

    private val hourPicker = NumberPicker(context).apply {
        minValue = 0
        maxValue = 23
        if (!is24HourMode) {
            displayedValues = Array(24) { h -> "${if (h % 12 == 0) 12 else h % 12} ${if (h < 12) "ق.ظ" else "ب.ظ"}" }
        }
        value = hourOfDay.coerceIn(0, 23)
    }
    private val minutePicker = NumberPicker(context).apply {
        minValue = 0
        maxValue = 59
        setFormatter { String.format("%02d", it) }
        value = minute.coerceIn(0, 59)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutDirection = LAYOUT_DIRECTION_LTR
        addView(hourPicker)
        addView(TextView(context).apply { text = ":" })
        addView(minutePicker)
    }

    val hours: Int get() = hourPicker.value

    val minutes: Int get() = minutePicker.value
}
