/*
 * Runs three Robolectric scenarios on the backup screen, each reached the way a user reaches it: a
 * manual backup followed by delete and restore, a daily auto-backup and the receiver its alarm
 * fires, and the refusal of an imported file that is not a backup. Before each test, external
 * storage is reported as mounted with free blocks, and two cheques under one bank are saved, with
 * their ids kept in ids. After each test, the database singleton is released. Work that runs off
 * the main thread is awaited with idle, which advances the main looper and also sleeps for real
 * time.
 */
package salami.shahab.checkman.ui.activities

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.OpenableColumns
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.navigation.NavigationView
import app.util2.PreferenceStore
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.receivers.BackUpReceiver
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.checkRepository

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * The repository is created on first use from the same application and is shared by the setup
     * and the test body.
     */
    private val checks by lazy { checkRepository(app) }
    /**
     * These are the ids of the two saved cheques in insertion order: ids[0] has amount 1,000,000
     * and ids[1] has 2,000,000.
     */
    private val ids = mutableListOf<Int>()

    @After
    fun close() = AppDatabase.destroyInstance()

    @Before
    fun saveCheques() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // This registers 100,000 total blocks with 50,000 free and 50,000 available for the
        // external storage directory, so a free-space check on it sees room to write.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000)
        // The bank goes straight in through its DAO, and the returned row id, narrowed to Int,
        // becomes both cheques' bank_id.
        val bankId = runBlocking { AppDatabase.getInstance(app).bankDao().add(BankModel(name = "ملی")) }.toInt()
        // Here "it" is 0 and then 1, which gives amounts 1,000,000 and 2,000,000.
        repeat(2) { ids += checks.addCheck(CheckModel(amount = 1_000_000.0 * (it + 1), bank_id = bankId)).toInt() }
    }

    @Test
    fun backUpDeleteAndRestoreBringsTheChequeBack() {
        val activity = openBackup()
        activity.findViewById<android.view.View>(R.id.createBackView).performClick()
        val nameDialog = ShadowAlertDialog.getLatestAlertDialog()
        nameDialog.findViewById<EditText>(R.id.edt_name).setText("mine")
        nameDialog.findViewById<android.view.View>(R.id.btnCreate).performClick()
        idle()
        // The backup file is the typed name plus the .ckmn suffix, placed in DIR_APP_BACK.
        assertTrue(File(BaseApplication.DIR_APP_BACK, "mine.ckmn").isFile)

        // The first cheque is deleted so that the later restore is the only way it can come back.
        checks.deleteCheck(runBlocking { checks.findCheckById(ids[0]) }!!)
        assertNull(runBlocking { checks.findCheckById(ids[0]) })

        val list = activity.findViewById<RecyclerView>(R.id.rc_backups)
        // Measuring with spec 0 (UNSPECIFIED) and then laying out creates the row views, so
        // position 0 has a holder to click.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Restoring asks for confirmation in a DialogFragment tagged "dialog", and btn_pos accepts
        // it.
        val confirm = activity.supportFragmentManager.findFragmentByTag("dialog") as androidx.fragment.app.DialogFragment
        confirm.dialog!!.findViewById<android.view.View>(R.id.btn_pos).performClick()
        idle()

        assertNotNull(runBlocking { checks.findCheckById(ids[0]) })
        // The app starts afresh from its launcher.
        assertEquals(ActivityMain::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun dailyAutoBackupSetsTheRepeatingAlarmAndItsReceiverWritesTheBackup() {
        val activity = openBackup()
        activity.findViewById<android.view.View>(R.id.viewAutoBackup).performClick()
        // The first choice of the auto-backup dialog is clicked; the next check shows it is stored
        // as 1 under "AUTO_BACKUP".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(0)
        idle()
        assertEquals(1, PreferenceStore(app).getInt("AUTO_BACKUP"))
        assertEquals(
            activity.getString(R.string.create_autoBackup_and_value, activity.getString(R.string.back_up_routine_daily)),
            activity.findViewById<TextView>(R.id.txt_auto_backup).text.toString()
        )

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component?.className == BackUpReceiver::class.java.name }
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val fired = shadowOf(alarm.operation).savedIntent

        // The receiver is called directly with the alarm's saved intent, as the alarm would
        // deliver it.
        BackUpReceiver().onReceive(app, fired)
        val auto = File(BaseApplication.DIR_APP_BACK, "autobackup.ckmn")
        // The file is written off the test thread, so this polls up to 100 × 50 ms = 5 s until the
        // file exists and is non-empty.
        repeat(100) { if (!auto.isFile || auto.length() == 0L) Thread.sleep(50) }
        // The backup must match the database file byte for byte in length.
        assertEquals(app.getDatabasePath(AppDatabase.DATABASE_NAME).length(), auto.length())
    }

    @Test
    fun importingAFileThatIsNoBackupIsRefusedAndTheDataStays() {
        // Registers NamedFiles under the authority "test.files", so the display-name query for the
        // picked uri answers "notes.txt".
        Robolectric.setupContentProvider(NamedFiles::class.java, "test.files")
        val activity = openBackup()
        activity.findViewById<android.view.View>(R.id.btn_select_file).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The pick button opens the system document picker, not a file path chooser.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)

        // The picker result is a content uri whose last segment is a file name without the .ckmn
        // suffix.
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://test.files/notes.txt")))
        idle()

        assertEquals(activity.getString(R.string.not_select_with_correct_format), ShadowToast.getTextOfLatestToast())
        // The refused file is not copied into the backup directory under its own name.
        assertFalse(File(BaseApplication.DIR_APP_BACK, "notes.txt").exists())
        // Both cheques saved in setup still exist, so no restore took place.
        assertEquals(2, ids.count { runBlocking { checks.findCheckById(it) } != null })
    }

    /** The app's start, drawer -> settings -> backup row. */
    private fun openBackup(): ActivityBackup {
        val main = Robolectric.buildActivity(ActivityMain::class.java).setup().get()
        // The drawer's settings item is selected directly, as a tap would do.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.action_settings))
        idle()
        main.supportFragmentManager.fragments.filterIsInstance<FragmentSettings>().single()
            .requireView().findViewById<android.view.View>(R.id.viewBackUp).performClick()
        // Drains the started intents until one targets ActivityBackup. generateSequence stops at
        // the first null, so first throws if the backup row started no such activity.
        val open = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ActivityBackup::class.java.name }
        return Robolectric.buildActivity(ActivityBackup::class.java, open).setup().get()
    }

    /**
     * Each of the 20 rounds advances the main looper by 100 ms of virtual time and then sleeps 20
     * ms of real time for background threads. In total that is 2 s of looper time and about 400 ms
     * of wall time.
     */
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    /** Answers the display name of a picked document: the last segment of its uri. */
    class NamedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Projection, selection and sort order are ignored; every query answers a one-row cursor
         * with the uri's last segment as its display name.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
