/*
 * Binds a single cheque into AdapterCheckMain inside a real RecyclerView and checks what its row
 * shows for two pairs of calendar type and cheque status. The row helper builds a themed activity,
 * attaches the adapter with one item, and lays the list out at a fixed size so that a view holder
 * exists at position 0. The test then reads the row's date texts by id and checks the visibility
 * of the overdue icon and the days-left text.
 */
package salami.shahab.checkman.ui.Adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.PersianDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel

@RunWith(RobolectricTestRunner::class)
class AdapterCheckMainTest {

    /** Binds one cheque due on Wednesday 1 Farvardin 1403 (past) and returns its row. */
    private fun row(calendarType: Int, checkStatus: Int): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the adapter inflates any row, so the row layout resolves its
        // theme attributes against the app theme.
        activity.setTheme(R.style.AppTheme)
        // The month argument is 0, and the test expects the first month ("1403-01-01"), so this
        // call counts months from zero.
        val due = PersianDate().apply { setPersianDate(1403, 0, 1) }.timeInMillis.toDouble()
        val item = CheckModel.CheckAndBank(BankModel(name = "ملت"), CheckModel(dueDate = due, amount = 1000.0, payTo = "Ali"))
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The two callbacks do nothing; only binding is under test.
        list.adapter = AdapterCheckMain(activity, calendarType, checkStatus, {}, { _, _ -> }).apply { submitList(listOf(item)) }
        // RecyclerView creates view holders only during measure and layout. Without these two
        // calls, findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rowShowsTheDueDateInTheChosenStyleAndMarksAnOverdueActiveCheque() {
        val active = row(calendarType = 0, checkStatus = 0)
        // The expected day text has a leading space, so any change to the day format for calendar
        // type 0 breaks this check.
        assertEquals(" 1", active.text(R.id.txt_day))
        assertEquals("چهارشنبه", active.text(R.id.txt_day_name))
        assertEquals("فروردین 1403", active.text(R.id.txt_month_year))
        // The due date lies before the test run, so an active cheque (status 0) shows both the
        // expired icon and the days-left text.
        assertEquals(View.VISIBLE, active.findViewById<View>(R.id.img_expired).visibility)
        assertEquals(View.VISIBLE, active.findViewById<View>(R.id.txt_date_left).visibility)

        val archived = row(calendarType = 3, checkStatus = 3)
        assertEquals("1403-01-01", archived.text(R.id.txt_day))
        // With status 3, the days-left text is INVISIBLE rather than GONE, so it still takes its
        // space in the row.
        assertEquals(View.INVISIBLE, archived.findViewById<View>(R.id.txt_date_left).visibility)
    }
}
