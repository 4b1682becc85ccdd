/*
 * Sets up process-wide services when the app process starts: logging, Firebase analytics and crash
 * reporting, a launcher shortcut, AppMetrica, the backup folder path, a background bank data
 * refresh and a periodic ads sync job. onCreate runs these steps in a fixed order, and the
 * companion object exposes state to the rest of the app that only exists once onCreate has set it.
 * The class also supplies WorkManager's configuration, using a worker factory taken from the Hilt
 * graph. openAction turns a numeric type string into an activity launch sent through a pending
 * intent.
 */
package salami.shahab.checkman

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.multidex.MultiDex
import androidx.work.BackoffPolicy
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.alarm.AlarmScheduler
import app.bank.BankDataUpdater
import app.util2.BuildType
import app.util2.UiUtils
import app.work.WorkerFactoryEntryPoint
import logging.ChequeLogTree
import logging.Logger
import salami.shahab.checkman.ui.main.ActivityMain
import salami.shahab.checkman.widget.ActivityAddWidget
import salami.shahab.checkman.workers.SyncAdsWorker

@HiltAndroidApp
class BaseApplication : Hilt_BaseApplication(), Configuration.Provider {
    val TAG = "BaseApplication"


    /**
     * Only usable after super.onCreate() has run, which is why initializeBankData is called after
     * it in onCreate.
     */
    @Inject
    lateinit var bankDataUpdater: BankDataUpdater
    override fun onCreate() {
        super.onCreate()
        // Planted first so that log calls made by the later setup steps go through this tree.
        Logger.plant(ChequeLogTree(false))


        // Must run before anything reads mFirebaseAnalytics, because that lateinit field throws
        // UninitializedPropertyAccessException until initFireBase assigns it.
        initFireBase()
        initWidget()
        activateAppMetrica()

        // Builds the backup path inside the app's private files directory. For example, a filesDir
        // of /x/files gives /x/files/Checkman. Reading DIR_APP_BACK before this line throws.
        DIR_APP_BACK = filesDir.absolutePath + "/Checkman"

        BuildType.logBuildType()
        // Returns at once, because the update runs on a background coroutine and onCreate does not
        // wait for it.
        initializeBankData()

        // Safe to call on every launch, because the KEEP policy leaves an existing schedule in
        // place.
        scheduleAdsSync(this)
    }

    /**
     * The API key comes from a string resource. Activity auto-tracking is turned on only after
     * activate has been called with the config.
     */
    private fun activateAppMetrica() {
        // Creating an extended library configuration.
        val config = AppMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key))
            .withLocationTracking(true)
            .withCrashReporting(true)
            .withNativeCrashReporting(true)
            .withLogs()
            .withDataSendingEnabled(true)
            .withSessionTimeout(10)
            .build()

        // Initializing the AppMetrica SDK.
        AppMetrica.activate(this, config)

        // Automatic tracking of user activity.
        AppMetrica.enableActivityAutoTracking(this)
    }

    /**
     * Enables Crashlytics collection at runtime and sets two user properties that are attached to
     * later analytics events.
     */
    private fun initFireBase() {
        FirebaseApp.initializeApp(applicationContext)

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.isCrashlyticsCollectionEnabled = true

        // Initialize Firebase
        FirebaseApp.initializeApp(this)

        // Set user properties
        mFirebaseAnalytics.setUserProperty("app_version", "78")
        // The market property is the string form of the current build type.
        mFirebaseAnalytics.setUserProperty(
            "market",
            BuildType.currentBuildType().toString()
        )

    }

    /**
     * App shortcuts need API 25 or later, so older devices get no shortcut.
     */
    private fun initWidget() {
        if (Build.VERSION.SDK_INT >= 25) {

            // contains array of info of shortcuts
            val shortcutList = mutableListOf<ShortcutInfo>()

            // Gives the shortcut ID "id1". Publishing the same ID again updates that shortcut
            // instead of adding another one.
            val id = 1
            // Initialize the shortcut shortLabel
            val shortLabel = getString(R.string.add_check)
            // Initialize the shortcut longLabel
            val longLabel = getString(R.string.add_check)
            // Initialize the shortcut icon using the createWithResource() method
            val icon = Icon.createWithResource(this, R.drawable.ic_outline_add_circle_24px)
            // Initialize the shortcut intent using an implicit intent with action
            val intentImplicitWidget =
                Intent(this, ActivityAddWidget::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("ACTION", 44)
                    // The shortcut is started from the launcher and not from an activity, so the
                    // intent needs a new task.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }

            val buildShortcutWidget =
                ShortcutInfo.Builder(this, "id$id")
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel)
                    .setIcon(icon)
                    .setIntent(intentImplicitWidget)
                    .build()
            shortcutList.add(buildShortcutWidget)

            // Get an instance of ShortcutManager
            val shortcutManager = getSystemService(
                ShortcutManager::class.java
            )
            // Assigning the list replaces every dynamic shortcut published earlier, so exactly
            // this one shortcut remains.
            shortcutManager.dynamicShortcuts = shortcutList
        }
    }

    /**
     * The scope is created here and is not tied to any lifecycle. A failed update is caught and
     * logged, so it cannot crash the process.
     */
    private fun initializeBankData() {
        Logger.info("******************* bank ************************")

        val scope = CoroutineScope(
            Dispatchers.IO // Use IO dispatcher for network/disk operations
        )
        scope.launch {
            try {
                bankDataUpdater.update()
            } catch (e: Exception) {
                Logger.error(e, "Error initializing/updating bank data")
            }
        }
    }

    /**
     * Static state shared with the rest of the app.
     */
    companion object {
        /**
         * Set in onCreate and unset until then.
         */
        lateinit var DIR_APP_BACK: String
        var TIMBER_LOG_FILE_PATH: String? = null
        /**
         * Assigned in initFireBase.
         */
        lateinit var mFirebaseAnalytics: FirebaseAnalytics

        /**
         * Begins with a slash so that appending it to a directory path gives a subfolder, for
         * example DIR_APP_BACK + "/Raasi".
         */
        const val DIR_FOLDERNAME_RAASI = "/Raasi"
        const val DIR_FOLDERNAME_REPORTS = "/Reports"
    }

    /**
     * MultiDex.install has to run here, before any class from a secondary dex file is loaded.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Parses type as an Int, so a non-numeric string throws NumberFormatException. Values 0 to 3
     * each launch an activity through a pending intent with request code 22. Any other value does
     * nothing.
     */
    private fun openAction(type: String, link: String) {
        Logger.debug("openAction: type=" + type + "  Link =" + link)
        val context: Context = this
        val appStoreAddress = UiUtils.getAppStoreAddress()

        val apiDownloadPage = UiUtils.getDownloadPageAddress()

        // For example, "2" opens the app store address and "5" matches no branch. link is read
        // only by case 0.
        when (type.toInt()) {
            0 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(link)
                )
                // The context is the Application and not an activity, so starting an activity
                // needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntent = AlarmScheduler.getActivityPendingIntent(context, 22, intent, 0)
                try {
                    // Sending the pending intent starts the wrapped activity. If the intent has
                    // been cancelled, the exception is printed and nothing is launched.
                    pendingIntent.send()
                } catch (e1: PendingIntent.CanceledException) {
                    e1.printStackTrace()
                }
            }

            1 -> {
                val intent = Intent(
                    Intent.ACTION_EDIT,
                    Uri.parse(apiDownloadPage)
                )
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                val pendingIntent = AlarmScheduler.getActivityPendingIntent(context, 22, intent, 0)
                try {
                    pendingIntent.send()
                } catch (e1: PendingIntent.CanceledException) {
                    e1.printStackTrace()
                }
            }

            2 -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(appStoreAddress)
                )
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)

                val pendingIntent = AlarmScheduler.getActivityPendingIntent(context, 22, intent, 0)
                try {
                    pendingIntent.send()
                } catch (e1: PendingIntent.CanceledException) {
                    e1.printStackTrace()
                }
            }

            3 -> {
                // An explicit intent that brings the main activity forward.
                val intent = Intent(context, ActivityMain::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntent = AlarmScheduler.getActivityPendingIntent(context, 22, intent, 0)
                try {
                    pendingIntent.send()
                } catch (e1: PendingIntent.CanceledException) {
                    e1.printStackTrace()
                }
            }
        }
    }


    /**
     * Because the class implements Configuration.Provider, WorkManager asks for this configuration
     * when it initializes. The worker factory is fetched through a Hilt entry point so workers can
     * get injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() {
            val entryPoint = EntryPointAccessors.fromApplication(
                this,
                WorkerFactoryEntryPoint::class.java
            )

            return Configuration.Builder()
                .setWorkerFactory(entryPoint.workerFactory)
                .build()
        }

    /**
     * Runs SyncAdsWorker every 12 hours, only while the device is connected and the battery is not
     * low.
     */
    fun scheduleAdsSync(context: Context) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresBatteryNotLow(true)
            .build()

        // With linear backoff, each retry waits 10 seconds times the attempt count: 10 s, then 20
        // s, then 30 s.
        val syncRequest = PeriodicWorkRequestBuilder<SyncAdsWorker>(
            repeatInterval = 12,
            repeatIntervalTimeUnit = TimeUnit.HOURS
        )
            .setConstraints(constraints)
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10_000L,
                TimeUnit.MILLISECONDS
            )
            .build()

        // Under the unique name "SyncAdsWork", KEEP drops the new request when one is already
        // enqueued, so a relaunch does not reset the 12-hour period.
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                "SyncAdsWork",
                ExistingPeriodicWorkPolicy.KEEP,
                syncRequest
            )
    }

}
