/*
 * Robolectric tests that drive adding a cheque end to end. Each test starts the main activity or
 * the quick-add screen, clicks through the real views and dialogs, then checks toasts, whether the
 * activity is finishing, the list adapters and the rows in the database. The helpers chain
 * together: main() builds the activity and returns its one FragmentMains, addFromFab() presses the
 * FAB and builds whatever add screen it started, and fill() types every field and presses save.
 * idleUntil() polls because bank seeding and Room writes finish off the main looper. The
 * preferences DataStore and the database singleton are shared across tests, so they are reset
 * before and after each one.
 */
package salami.shahab.checkman.ui.activities.add_check

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.prefs.SubscriptionStore.PreferenceKeys
import app.prefs.UserPreferencesStore
import calendar.PersianDate
import kotlinx.coroutines.runBlocking
import app.prefs.UserPrefs
import org.junit.After
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.receivers.AddCheckReceiver
import salami.shahab.checkman.ui.Adapter.AdapterCheckMain
import salami.shahab.checkman.ui.fragments.FragmentListCheckMain
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.widget.ActivityAddWidget
import salami.shahab.checkman.widget.WidgetAddCheck

@RunWith(RobolectricTestRunner::class)
class AddCheckTest {
    /**
     * A getter rather than a stored field, so every use asks ApplicationProvider for the context
     * of the application that is currently running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun freeSpaceAndANewMonth() {
        // The add screen refuses to save on a full disk; give the data partition room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 50_000, 50_000)
        // The preferences store outlives a test in this JVM: start each with no cheques counted.
        runBlocking { UserPreferencesStore.getDataStore(app).edit { it.clear() } }
    }

    @After
    fun close() {
        runBlocking { UserPrefs(app).setBankDataVersion(0) } // DataStore outlives a test in this JVM: the next start seeds again
        // Drops the database singleton, so the next test's getInstance call opens a new instance
        // instead of reusing this test's one.
        AppDatabase.destroyInstance()
    }

    private fun main(): FragmentMains {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // the posted fragment work, so FragmentMains is attached before single() demands that
        // there is exactly one.
        val activity = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<FragmentMains>().single()
    }

    /** The main screen's FAB: the add screen it starts, or null when nothing was started. */
    private fun addFromFab(mains: FragmentMains): ActivityAdd? {
        mains.requireView().findViewById<View>(R.id.fab).performClick()
        // Waits for whichever outcome the FAB chose: an activity start, or the premium sheet. peek
        // leaves the started intent queued so that the next line can take it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null || mains.parentFragmentManager.findFragmentByTag("premiumRequired") != null }
        // nextStartedActivity removes the intent from the queue. When nothing was started, the
        // premium sheet was shown and the caller gets null.
        val started = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(ActivityAdd::class.java.name, started.component!!.className)
        // Builds the add screen from the very intent the FAB sent, so any extras that the FAB put
        // on it reach ActivityAdd.
        return Robolectric.buildActivity(ActivityAdd::class.java, started).setup().get()
    }

    /**
     * Returns null while the page fragment or its view does not exist yet; otherwise returns the
     * payTo of each row in adapter order.
     */
    private fun names(mains: FragmentMains, page: Int) =
        (mains.childFragmentManager.findFragmentByTag("f$page") as FragmentListCheckMain?)?.view
            ?.let { (it.findViewById<RecyclerView>(R.id.lst).adapter as AdapterCheckMain).currentList.map { row -> row.check.payTo } }

    /**
     * Up to 100 rounds of draining the main looper and then sleeping 50 ms, roughly 5 s in all. It
     * returns quietly on timeout, so callers assert the same condition afterwards.
     */
    private fun idleUntil(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            // The real sleep gives background threads (Room, seeding) time to post their results
            // before the next drain.
            Thread.sleep(50)
        }
    }

    private fun fill(add: ActivityAdd, name: String, number: String) {
        // The amount is typed with thousands separators; the test later expects it stored as
        // 1,250,000.0.
        add.findViewById<TextView>(R.id.txt_amount).text = "1,250,000"
        // Bank: the picker's first bank.
        add.findViewById<View>(R.id.txtBank).performClick()
        var banks: ListView? = null
        // The picker's list fills asynchronously, so this polls until the latest dialog is showing
        // and its adapter has at least one row.
        idleUntil {
            banks = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ListView>(R.id.list)
                ?.takeIf { (it.adapter?.count ?: 0) > 0 }
            banks != null
        }
        // getView builds a fresh row view for position 0 and clicks that view directly; this
        // relies on the row's own click listener.
        banks!!.adapter.getView(0, null, banks).performClick()
        add.findViewById<EditText>(R.id.edtName).setText(name)
        // Due date: next year through the date picker.
        add.findViewById<View>(R.id.txt_date_payment).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // Searches the dialog's custom view container, or the whole window when it has none.
        // findPickers returns pickers depth-first, and the last one is used as the year wheel.
        val year = (picker.findViewById<ViewGroup>(android.R.id.custom) ?: picker.window!!.decorView as ViewGroup)
            .let { findPickers(it) }.last()
        // The year wheel moves on a year, as a swipe would (firing its change listener).
        ReflectionHelpers.callInstanceMethod<Any>(year, "setValueInternal",
            ClassParameter.from(Int::class.javaPrimitiveType, year.value + 1), ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        // The positive button confirms the picked date; the idle lets the chosen date reach the
        // form before the next clicks.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Turns the reminder on; the first test then expects reminderDay to be 1.
        add.findViewById<View>(R.id.toggleReminder).performClick()
        // Clicked before the optional fields (cheque number, phone, sayadi, national code,
        // description) are typed.
        add.findViewById<View>(R.id.add_more).performClick()
        add.findViewById<EditText>(R.id.edtCheckNumber).setText(number)
        add.findViewById<EditText>(R.id.edtNumber).setText("09120000000")
        add.findViewById<EditText>(R.id.edtSayadiNumber).setText("1234567890123456")
        add.findViewById<EditText>(R.id.edtNationalCode).setText("0012345678")
        add.findViewById<EditText>(R.id.edt_desc).setText("rent")
        add.findViewById<View>(R.id.fab_add).performClick()
    }

    /**
     * Recursive depth-first walk that collects every NumberPicker under the group, in child order.
     */
    private fun findPickers(group: ViewGroup): List<NumberPicker> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is NumberPicker -> listOf(child)
            is ViewGroup -> findPickers(child)
            else -> emptyList()
        }
    }

    @Test
    fun payAndGetChequesSavedWithAllFieldsShowInTheirLists() {
        val mains = main()
        // The bank list is seeded at start in the background: the picker shows it once it is in.
        idleUntil { AppDatabase.getInstance(app).openHelper.readableDatabase.query("SELECT COUNT(*) FROM banks").use { it.moveToFirst() && it.getInt(0) > 0 } }
        // The add button on the pay tab (1) opens a pay cheque, on the receive tab (2) a receive cheque.
        for ((tab, name, number) in listOf(Triple(1, "Ali Rezaei", "123456"), Triple(2, "Sara Karimi", "7"))) {
            mains.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = tab
            val add = addFromFab(mains)!!
            fill(add, name, number)
            // A successful save finishes the add screen, so finishing is the sign that the save
            // completed.
            idleUntil { add.isFinishing }
            assertTrue(add.isFinishing)
            assertEquals(app.getString(R.string.check_saved), ShadowToast.getTextOfLatestToast())
        }
        // The pay tab (1) and the get tab (2) list them.
        for ((tab, name) in listOf(1 to "Ali Rezaei", 2 to "Sara Karimi")) {
            mains.requireView().findViewById<ViewPager2>(R.id.viewpager).currentItem = tab
            // The list is fed from the database asynchronously, so the test polls until the page
            // shows exactly the one saved name.
            idleUntil { names(mains, tab) == listOf(name) }
            assertEquals(listOf(name), names(mains, tab))
        }
        // Saved in `checks` with every field (the list screens read this table).
        val checks = AppDatabase.getInstance(app).checkDao().getAll().associateBy { it.payTo }
        val pay = checks.getValue("Ali Rezaei")
        val get = checks.getValue("Sara Karimi")
        // The cheque added from tab 1 is stored with type 0, and the one from tab 2 with type 1.
        assertEquals(0, pay.type)
        assertEquals(1, get.type)
        assertEquals(1_250_000.0, pay.amount, 0.0)
        assertEquals(123456, pay.checkNumber)
        // The one-digit cheque number "7" is stored as the integer 7.
        assertEquals(7, get.checkNumber) // one digit is a number too
        assertEquals("1234567890123456", pay.sayadiNumber)
        assertEquals("0012345678", pay.nationalCode)
        assertEquals("09120000000", pay.phoneNumber)
        assertEquals("rent", pay.description)
        assertEquals(1, pay.reminderDay)
        // The year wheel was moved on by one, so the stored due date lies after now. A bank was
        // picked, so bank_id is non-zero.
        assertTrue(pay.bank_id != 0 && pay.dueDate > System.currentTimeMillis())
    }

    @Test
    fun anEmptyAmountIsRefusedWithItsMessage() {
        val add = addFromFab(main())!!
        // Saves with no amount typed; the refusal is shown as a toast, and the screen stays open.
        add.findViewById<View>(R.id.fab_add).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.add_number_to_short), ShadowToast.getTextOfLatestToast())
        assertTrue(!add.isFinishing)
    }

    @Test
    fun theWidgetsClickOpensTheAddScreen() {
        // Robolectric's widget manager shadow can create a widget and hand back its inflated view,
        // whose clicks fire the pending intents the provider set.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(WidgetAddCheck::class.java, R.layout.widget_add_check)
        widgets.getViewFor(id).findViewById<View>(R.id.img_add_check).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ActivityAddWidget::class.java.name, started.component!!.className)
        // Both the widget and the shortcut must put the same ACTION extra (44) on their intent.
        assertEquals(44, started.getIntExtra("ACTION", 0))
        // The launcher shortcut that the application registers at start opens the same screen.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single().intent!!
        assertEquals(ActivityAddWidget::class.java.name, shortcut.component!!.className)
        assertEquals(44, shortcut.getIntExtra("ACTION", 0))
        // The quick-add screen is the add form; opening it dismisses the "add your cheques" notification.
        val add = Robolectric.buildActivity(ActivityAddWidget::class.java, started).setup().get()
        assertTrue(add.findViewById<View>(R.id.fab_add).isShown)
        // Checks the broadcasts recorded by Robolectric for one carrying the receiver's dismiss
        // action.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == AddCheckReceiver.ACTION_DISMISS })
    }

    @Test
    fun pastTheMonthlyFreeLimitAnUnpaidUserGetsThePremiumSheetAndNothingIsSaved() {
        // Presets 36 added cheques, stamped with the current Persian month and year so that the
        // count applies to this month.
        runBlocking {
            UserPreferencesStore.getDataStore(app).edit {
                it[PreferenceKeys.ADD_LIMITATION_KEY] = 36
                it[PreferenceKeys.MONTH_KEY] = PersianDate().month
                it[PreferenceKeys.YEAR_KEY] = PersianDate().year
            }
        }
        val mains = main()
        // The FAB opens the premium sheet instead of the add screen.
        assertEquals(null, addFromFab(mains))
        assertTrue(mains.parentFragmentManager.findFragmentByTag("premiumRequired") != null)
        // The quick-add screen, which has no FAB gate, refuses on save.
        val add = Robolectric.buildActivity(ActivityAddWidget::class.java, Intent(app, ActivityAddWidget::class.java).putExtra("ACTION", 44)).setup().get()
        fill(add, name = "Ali Rezaei", number = "123456")
        idleUntil { add.supportFragmentManager.findFragmentByTag("premiumRequired") != null }
        assertTrue(add.supportFragmentManager.findFragmentByTag("premiumRequired") != null)
        assertTrue(!add.isFinishing)
        // The refused save leaves the checks table empty.
        assertEquals(0, AppDatabase.getInstance(app).checkDao().getAll().size)
    }
}
