/*
 * Hosts the main screen: a navigation drawer whose selections either swap fragments into
 * fragment_container or start other activities and external intents. onCreate runs in a fixed
 * order: it handles launch extras, sets up the toolbar and drawer, and stores
 * supportFragmentManager in the companion's shared fragmentManager. It then either migrates an old
 * database on a worker thread or posts the home fragment, and finally starts the background check
 * services and binds a store update service. The companion's static fields are state shared by the
 * static helpers, so fragmentManager must be set before any commit helper runs. onDestroy releases
 * the binding and the receiver and clears the view binding, which the posted fragment callbacks
 * check before they touch views.
 */
package salami.shahab.checkman.activities

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import databinding.ActivityMainBinding

import dialog.AlertProcessing

import logging.Logger

import messages.ShowMessages

import update.UpdateCheckService

import salami.shahab.checkman.DataBase.MigrationDatabase
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase
import salami.shahab.checkman.R
import salami.shahab.checkman.fragments.FragmentArchive
import salami.shahab.checkman.fragments.FragmentHelp
import salami.shahab.checkman.fragments.FragmentMains
import salami.shahab.checkman.fragments.FragmentRaas
import salami.shahab.checkman.fragments.FragmentSettings
import salami.shahab.checkman.fragments.FragmentSupport
import salami.shahab.checkman.fragments.MyFragment
import salami.shahab.checkman.fragments.checkbooks.FragmentCheckbooks
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.fragments.reports.FragmentExport
import salami.shahab.checkman.helper.EventHelper
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.TinyDB
import salami.shahab.checkman.helper.View.CustomTypefaceSpan
import salami.shahab.checkman.helper.iSBazaar
import salami.shahab.checkman.helper.marketName
import salami.shahab.checkman.receivers.CheckReceiver
import salami.shahab.checkman.services.CheckServices
import salami.shahab.checkman.services.JobCheckServices

/**
 * Receives drawer clicks through NavigationView.OnNavigationItemSelectedListener, which
 * setupToolbarAndDrawer registers on navView.
 */
@SuppressLint("NonConstantResourceId", "NotifyDataSetChanged")
class ActivityMain : MyActivity(), NavigationView.OnNavigationItemSelectedListener {
    private val tag: String = ActivityMain::class.java.simpleName

    /**
     * Remote interface set in UpdateServiceConnection.onServiceConnected and reset to null when
     * the service disconnects.
     */
    private var updateService: UpdateCheckService? = null
    /**
     * Assigned before bindService is called so that unbindUpdateService can pass the same
     * connection object; it is cleared after unbinding.
     */
    private var updateConnection: UpdateServiceConnection? = null

    /**
     * Created in onCreate and nulled in onDestroy; the back-press comment prompt reads and writes
     * its KEY_COMMENT flag.
     */
    private var tinyDb: TinyDB? = null
    /**
     * Registered in startBackgroundServices; onDestroy unregisters it only when it is non-null.
     */
    private var checkReceiver: CheckReceiver? = null

    /**
     * Set to null in onDestroy, and the posted fragment callbacks test it for null so they skip
     * work on a destroyed activity.
     */
    private var binding: ActivityMainBinding? = null

    /**
     * True only when the latest drawer selection was home; replaceMainFragment reads it to choose
     * how many b1() calls to make and which name to give the transaction.
     */
    private var homeSelected = false


    /**
     * If ACTIVE_SECURITY is stored as true, ActivityPass is started on top with the same flag as
     * an extra, while the rest of the setup here still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val intent = intent
        // Launch extras may start another activity at once; onNewIntent sends later intents
        // through the same method.
        handleIntent(intent)
        setupToolbarAndDrawer()
        initAnalytics()
        // Must come before checkDatabaseMigration, because both of its paths end in
        // commitMainFragment, which dereferences this field with !!.
        ActivityMain.fragmentManager = supportFragmentManager
        checkDatabaseMigration()
        tinyDb = TinyDB(this)
        if (tinyDb!!.getBoolean("ACTIVE_SECURITY", false)) {
            val intent1 = Intent(this, ActivityPass::class.java)
            intent1.putExtra("ACTIVE_SECURITY", true)
            startActivity(intent1)
        }
        // Services and the update binding are set up after the UI work, and onDestroy undoes both.
        startBackgroundServices()
        bindUpdateService()
        addBackStackListener()
    }


    /**
     * The analytics instance is created only for its side effect and the return value is
     * discarded; crash collection is switched on explicitly on every creation.
     */
    private fun initAnalytics() {
        FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Reads through the shared companion manager, so it depends on onCreate having assigned that
     * field; it returns null when the container holds no fragment.
     */
    fun getCurrentFragment(): Fragment? {
        return ActivityMain.fragmentManager!!.findFragmentById(R.id.fragment_container)
    }


    /**
     * Runs when an existing instance receives a new intent, so extras reach handleIntent both at
     * launch and afterwards.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Acts only when the intent carries extras and ShowMessages yields a non-null type string,
     * which is turned into a number: 0 opens messages.url, 1 tries the comment URL, 2 the details
     * URL and 3 opens ActivityBuy. Any other number does nothing.
     */
    private fun handleIntent(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val messages = ShowMessages(extras)
            // All three URLs are read up front, though each branch uses only some of them.
            val detailsUrl = Helper.getDetailsUrl()
            val commentUrl = Helper.getCommentUrl()
            val storeUrl = Helper.getStoreWebUrl()
            if (messages.type != null) {
                when (messages.type!!.toInt()) {
                    // Type 0 opens the URL carried in the extras, with no fallback.
                    0 -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(messages.url)))
                    1 -> {
                        val intent2 = Intent(Intent.ACTION_EDIT, Uri.parse(commentUrl))
                        // If nothing handles ACTION_EDIT on the comment URL, the code falls back
                        // to viewing the store web page; a failure there is only printed.
                        try {
                            startActivity(intent2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val intent3 = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                            try {
                                startActivity(intent3)
                            } catch (e_: Exception) {
                                e_.printStackTrace()
                            }
                        }
                    }

                    // Type 2 falls back to the store web URL when the details URL cannot be
                    // opened.
                    2 -> {
                        val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(detailsUrl))
                        try {
                            startActivity(intent2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)))
                        }
                    }

                    3 -> startActivity(Intent(this, ActivityBuy::class.java))
                }
            }
        }
    }


    /**
     * Picks one of three outcomes in order. If drawerLayout.C(START) is true, d(START) is called
     * and nothing else happens. Otherwise, if the shared manager's q0() is above 1, b1() is called
     * and the toolbar title returns to the app name. Otherwise the activity finishes, possibly
     * after a comment dialog.
     */
    override fun onBackPressed() {
        if (binding!!.drawerLayout.C(GravityCompat.START)) {
            binding!!.drawerLayout.d(GravityCompat.START)
        } else if (ActivityMain.fragmentManager!!.q0() > 1) {
            ActivityMain.fragmentManager!!.b1()
            val titleView = binding!!.toolbarLayout.toolbarTitle
            titleView.text = Helper.getString2(this, R.string.app_name)
        } else {
            // The dialog appears only while KEY_COMMENT is still false and onResume last found a
            // network. For example, with no network at the last resume, showCommentPrompt is false
            // and back exits at once.
            if (!tinyDb!!.getBoolean("KEY_COMMENT", false) && showCommentPrompt) {
                val url = Helper.getCommentUrl()
                DialogFragmentAlert()
                    .setTitleText(getString(R.string.comment))
                    .setDescription(getString(R.string.comment_desc))
                    .setClickListener(object : DialogFragmentAlert.ClickListener {
                        // Exit finishes without setting KEY_COMMENT, so the prompt comes back on a
                        // later exit.
                        override fun onNegativeClick(view: View) {
                            EventHelper.logEvent("Comment", "clicked", "Exit")
                            finish()
                        }

                        // Sets KEY_COMMENT even when the edit intent fails, and leaves the
                        // activity running.
                        override fun onPositiveClick(view: View) {
                            EventHelper.logEvent("Comment", "clicked", "set Comment")
                            val intent = Intent(Intent.ACTION_EDIT, Uri.parse(url))
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            tinyDb!!.putBoolean("KEY_COMMENT", true)
                        }

                        // Sets KEY_COMMENT so the prompt is not shown again, then finishes.
                        override fun onNeutralClick(view: View) {
                            EventHelper.logEvent("Comment", "clicked", "Never")
                            tinyDb!!.putBoolean("KEY_COMMENT", true)
                            finish()
                        }
                    }).setNeutralText(Helper.getString2(applicationContext, R.string.never))
                    .setPositiveText(resources.getString(R.string.add_comment))
                    .setNegativeText(resources.getString(R.string.exit))
                    .s2(supportFragmentManager, "commnet")
            } else
                finish()
        }
    }


    /**
     * premium is a shared static flag read only here, so a later change to it shows in the menu
     * only when this method runs again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.main_toolbar_item, menu)
        menu.findItem(R.id.action_premium).isVisible = !premium
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_premium) {
            startActivity(Intent(this@ActivityMain, ActivityBuy::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every selection first checks the item and calls d(START) on the drawer. Items that only
     * start activities or external links return early without touching fragments. For fragment
     * items the transaction is begun at once, but it is used only in a Handler callback that runs
     * 600 ms later.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var fragment: Fragment? = null
        var title = ""

        val navigationItemId = item.itemId

        binding!!.navView.setCheckedItem(item.itemId)
        binding!!.drawerLayout.d(GravityCompat.START)
        // Reset first, so that only the home branch leaves it true for replaceMainFragment.
        homeSelected = false
        if (navigationItemId == R.id.action_home) {
            fragment = FragmentMains()
            title = Helper.getString2(applicationContext, R.string.app_name)
            homeSelected = true
        } else if (navigationItemId == R.id.action_checkbook) {
            fragment = FragmentCheckbooks().setTitleView(binding!!.toolbarLayout.toolbarTitle)
            title = Helper.getString2(applicationContext, R.string.action_checkbook)
        } else if (navigationItemId == R.id.action_Export) {
            // This calls the Activity's own getFragmentManager method; the companion field of the
            // same name is a plain field with no getter.
            fragment = FragmentExport().setFragmentManager(getFragmentManager())
            title = Helper.getString2(applicationContext, R.string.action_Export)
        } else if (navigationItemId == R.id.action_archive) {
            fragment = FragmentArchive()
            title = Helper.getString2(applicationContext, R.string.action_archive)
        } else if (navigationItemId == R.id.action_raas) {
            fragment = FragmentRaas()
            title = Helper.getString2(applicationContext, R.string.raas)
        } else if (navigationItemId == R.id.action_settings) {
            fragment = FragmentSettings().setTitleView(binding!!.toolbarLayout.toolbarTitle)
            title = Helper.getString2(applicationContext, R.string.action_settings)
        } else if (navigationItemId == R.id.action_help) {
            fragment = FragmentHelp()
            title = Helper.getString2(applicationContext, R.string.help)
        } else if (navigationItemId == R.id.action_chart) {
            // The chart screen is a separate activity, so it returns without a fragment
            // transaction.
            val intent = Intent(this, ActivityShowChart::class.java)
            startActivity(intent)
            return true
        } else if (navigationItemId == R.id.action_support) {
            fragment = FragmentSupport()
            title = Helper.getString2(applicationContext, R.string.support)
        } else if (navigationItemId == R.id.action_telegram) {
            EventHelper.logEvent("Main Activity", "clicked", "Channel Telegram")
            val telegramIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/exampleChannel"))
            startActivity(telegramIntent)
            return true
        } else if (navigationItemId == R.id.action_instagram) {
            EventHelper.logEvent("Main Activity", "clicked", "Channel instagram")
            val uri = Uri.parse("https://instagram.com/_u/exampleChannel")
            val likeIng = Intent(Intent.ACTION_VIEW, uri)
            // Limiting the intent to that app package makes startActivity throw
            // ActivityNotFoundException when the app is missing; the catch then opens the web
            // profile through any viewer.
            likeIng.setPackage("com.instagram.android")
            try {
                startActivity(likeIng)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://instagram.com/exampleChannel"
                        )
                    )
                )
            }
            return true
        } else if (navigationItemId == R.id.action_premium) {
            val intent = Intent(this, ActivityBuy::class.java)
            startActivity(intent)
            return true
        }

        // Begun on every path that reaches here, but it is only used when a fragment was chosen.
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment != null) {
            Logger.info("size=> " + ActivityMain.fragmentManager!!.q0())
            val finalFragment = fragment
            val finalTitle = title
            // The Handler is built on the main thread. After 600 ms, commitFragmentDelayed posts
            // once more before replaceMainFragment runs.
            Handler().postDelayed({
                commitFragmentDelayed(this, transaction, finalFragment, finalTitle)
            }, 600)
        }
        return true
    }

    // Intentionally does not call super, so no instance state is saved
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Refreshed on every resume, so the back-press prompt depends on the network state at the last
     * resume, not at the moment back is pressed.
     */
    override fun onResume() {
        super.onResume()
        showCommentPrompt = Helper.isNetworkAvailable(this)
    }

    /**
     * On API 26 and up it schedules job id 1 for JobCheckServices, to run between 10 and 30
     * seconds from now; scheduling again with the same id replaces any pending job with that id.
     * Below 26, CheckServices is used instead.
     */
    private fun startBackgroundServices() {
        val marketProcess: Intent?
        if (Build.VERSION.SDK_INT >= 26) {
            marketProcess = Intent(this, JobCheckServices::class.java)
            val compName = ComponentName(
                this,
                JobCheckServices::class.java
            )

            val builder = JobInfo.Builder(1, compName)
            builder.setOverrideDeadline(30000) // 30 secs
            builder.setMinimumLatency(10000) // 10 secs
            val scheduler = getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler

            scheduler.schedule(builder.build())
        } else marketProcess = Intent(this, CheckServices::class.java)
        // Both branches reach this call, so on API 26 and up the job service is also started as a
        // plain service.
        startService(marketProcess)
        val filter = IntentFilter("com.example.checkman.receivers.CHECKS")
        checkReceiver = CheckReceiver()

        // Paired with unregisterCheckReceiver in onDestroy.
        registerReceiver(checkReceiver, filter)
    }

    /**
     * Binds to an external update-check service by action and package. Any exception while binding
     * is printed and ignored, and the boolean returned by bindService is only logged.
     */
    private fun bindUpdateService() {
        Logger.info("initUpdateService()")
        try {
            updateConnection = UpdateServiceConnection()
            val serviceIntent = Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND")
            serviceIntent.setPackage("com.farsitel.bazaar")
            val i = bindService(
                serviceIntent,
                updateConnection!!, BIND_AUTO_CREATE
            )
            Logger.debug("initUpdateService() bound value: $i")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On connect it asks the remote interface for the published version code and compares it with
     * the installed versionCode. Any exception from the query or the dialog setup is caught,
     * printed, recorded to Crashlytics and logged.
     */
    inner class UpdateServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, boundService: IBinder) {
            // Stub.asInterface wraps the binder in the AIDL interface, so calls on it go across
            // process boundaries.
            updateService = UpdateCheckService.Stub.asInterface(boundService)
            try {
                // The queried id is a literal string, separate from the packageName used for the
                // installed version below.
                val getVersionCode = updateService?.getVersionCode("com.example.checkman")
                // A reported version code above the installed one shows the update dialog. A null
                // result means no dialog.
                @Suppress("DEPRECATION")
                val installedVersionCode = packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
                // For example, a remote 25 against an installed 24 shows the dialog, while a
                // remote 24 against an installed 24 does not.
                if (getVersionCode != null && getVersionCode > installedVersionCode) {
                    val alert = DialogFragmentAlert()
                    alert.setTitleText(getString(R.string.update_title))
                    alert.setDescription(getString(R.string.update_desc))
                    // Only the button label depends on iSBazaar(); the URLs in the click handler
                    // come from Helper either way.
                    val okText =
                        if (iSBazaar()) getString(R.string.update_ok_bazar)
                        else getString(R.string.update_ok_myket)
                    alert.setPositiveText(okText)
                    alert.setClickListener(object : DialogFragmentAlert.ClickListener {
                        override fun onNegativeClick(view: View) = Unit

                        // Tries the details URL first and records a Crashlytics key before each
                        // attempt. On failure it records the exception and tries the web URL; a
                        // second failure is printed and recorded, never rethrown.
                        override fun onPositiveClick(view: View) {
                            val storeUrl = Helper.getDetailsUrl()
                            val marketUrl = Helper.getStoreWebUrl()
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                            Helper.setCrashlyticsKey("market=${marketName()}", storeUrl)
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                                try {
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                    val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl))
                                    Helper.setCrashlyticsKey("market=${marketName()}", marketUrl)
                                    startActivity(intent1)
                                } catch (e2: Exception) {
                                    e2.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e2)
                                }
                            }
                        }

                        override fun onNeutralClick(view: View) = Unit
                    })
                    alert.s2(supportFragmentManager, "update")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                Logger.error(e, "service update can't connect")
            }
            Logger.debug("onServiceConnected(): Connected")
        }

        /**
         * Only clears the interface reference; the binding itself stays until unbindUpdateService.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            updateService = null
            Logger.debug("onServiceDisconnected(): Disconnected")
        }
    }

    /**
     * Posts to a later turn of the main loop and commits the home fragment only if the activity is
     * still alive, since the migration path can reach here after a worker thread ends.
     */
    private fun showMainFragmentDelayed() {
        Handler().post { if (!isDestroyed && binding != null) commitMainFragment() }
    }


    /**
     * When an old database exists, a processing dialog stays up while a plain Thread migrates, and
     * control comes back to the UI thread in onDatabaseMigrated. Otherwise the home fragment is
     * posted at once, so it never appears before migration ends.
     */
    private fun checkDatabaseMigration() {
        val migrationDb = MigrationDatabase()
        if (migrationDb.hasOldDatabase()) {
            val alertProcessing = AlertProcessing(
                this,
                getString(R.string.updating),
                getString(R.string.updating_database)
            )
            alertProcessing.show()
            Thread {
                migrateDatabaseInBackground(migrationDb, this, alertProcessing)
            }.start()
        } else {
            showMainFragmentDelayed()
        }
    }

    /**
     * Applies the custom typeface to each top-level item and to every item of its submenu. Submenu
     * items get applicationContext, while top-level items get the activity.
     */
    private fun applyNavMenuFont() {
        val menu = binding!!.navView.menu
        val size = menu.size()
        for (i in 0 until size) {
            val menuItem = menu.getItem(i)
            val subMenu = menuItem.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                val subSize = subMenu.size()
                for (j in 0 until subSize) {
                    CustomTypefaceSpan.applyFontToMenuItem(applicationContext, subMenu.getItem(j))
                }
            }
            CustomTypefaceSpan.applyFontToMenuItem(this, menuItem)
        }
    }

    /**
     * Builds the drawer toggle, makes this activity the navigation listener, applies the fonts,
     * then hands the toggle to drawerLayout.a and calls t.i(). While IS_FIRST_TIME is still false,
     * K(START) is called on the drawer and the flag is stored, so later launches skip that call.
     */
    private fun setupToolbarAndDrawer() {
        binding!!.toolbarLayout.toolbarTitle.text = resources.getString(R.string.app_name)
        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        // A failure here is only printed, so setup goes on even without a support action bar.
        try {
            supportActionBar!!.s(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val t = ActionBarDrawerToggle(
            this,
            binding!!.drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding!!.navView.setNavigationItemSelectedListener(this)
        // A local TinyDB on applicationContext, separate from the tinyDb field, which onCreate
        // assigns only after this method returns.
        val tinyDb = TinyDB(applicationContext)
        if (!tinyDb.getBoolean("IS_FIRST_TIME", false)) {
            binding!!.drawerLayout.K(GravityCompat.START)
            tinyDb.putBoolean("IS_FIRST_TIME", true)
        }
        applyNavMenuFont()
        binding!!.drawerLayout.a(t)
        // The first menu item starts checked; updateNavCheckedItem later checks home again
        // whenever FragmentMains returns to the container.
        binding!!.navView.menu.getItem(0).isChecked = true
        t.i()
    }

    /**
     * Each back-stack change syncs the drawer's checked item with the fragment now in the
     * container.
     */
    private fun addBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            updateNavCheckedItem(this)
        }
    }

    private fun unregisterCheckReceiver() {
        val receiver = checkReceiver
        if (receiver != null)
            unregisterReceiver(receiver)
    }

    /**
     * Uses the connection stored by bindUpdateService and clears it afterwards.
     */
    private fun unbindUpdateService() {
        unbindService(updateConnection!!)
        updateConnection = null
        Logger.debug("unbindServiceVersion(): unbound.")
    }


    /**
     * Undoes what onCreate set up. AppDatabase.destroyInstance runs on every destroy, and binding
     * is nulled last so that posted callbacks which check it skip their work.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindUpdateService()
        unregisterCheckReceiver()
        AppDatabase.destroyInstance()
        tinyDb = null
        binding = null
    }


    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var fragmentManager: FragmentManager? = null
        @JvmField
        var premium = false
        /**
         * Written in onResume and read in onBackPressed.
         */
        private var showCommentPrompt = false


        /**
         * Public entry point that puts a MyFragment into the container under the given name. A
         * null fragment is ignored, and any exception while building or committing the transaction
         * is printed rather than thrown.
         */
        @JvmStatic
        fun commitFragment(myFragment: MyFragment?, myFragTitle: String?) {
            if (myFragment != null) {
                try {
                    fragmentManager!!.beginTransaction()
                        .p(R.id.fragment_container, myFragment)
                        .f(myFragTitle)
                        .t(4097)
                        .i()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        /**
         * Runs on the worker thread started in checkDatabaseMigration. It migrates with the
         * application context, then hands control back to the UI thread.
         */
        private fun migrateDatabaseInBackground(
            migrationDb: MigrationDatabase,
            activity: ActivityMain,
            alertProcessing: AlertProcessing
        ) {
            migrationDb.migrate(activity.applicationContext)
            activity.runOnUiThread {
                onDatabaseMigrated(alertProcessing, activity)
            }
        }

        /**
         * Finishes on the main thread: it dismisses the dialog, shows a toast, then posts the home
         * fragment commit.
         */
        private fun onDatabaseMigrated(
            alertProcessing: AlertProcessing,
            activity: ActivityMain
        ) {
            alertProcessing.dismiss()
            Helper.showActivityToast(activity.getString(R.string.database_was_update), activity.activity)
            activity.showMainFragmentDelayed()
        }

        /**
         * Adds one more main-loop post on top of the 600 ms delay.
         */
        private fun commitFragmentDelayed(
            activity: ActivityMain,
            transaction: FragmentTransaction,
            fragment: Fragment,
            title: String
        ) {
            Handler().post {
                replaceMainFragment(activity, transaction, fragment, title)
            }
        }

        /**
         * Returns early if the activity was destroyed during the delay. For a non-home item b1()
         * runs once for each i from 1 below q0(), and for home once for each i from 0 below q0().
         * For example, with q0() at 3, a non-home item gets two calls and home gets three.
         */
        private fun replaceMainFragment(
            activity: ActivityMain,
            transaction: FragmentTransaction,
            fragment: Fragment,
            title: String
        ) {
            if (activity.isDestroyed || activity.binding == null) return
            if (!activity.homeSelected) {
                for (i in 1 until fragmentManager!!.q0())
                    fragmentManager!!.b1()
                transaction.f("back")
            } else {
                for (i in 0 until fragmentManager!!.q0())
                    fragmentManager!!.b1()
                transaction.f(null)
            }
            // When n0() is true, nothing is committed and the title stays as it was.
            if (fragment.n0()) return
            transaction.p(R.id.fragment_container, fragment).f(null).i()
            activity.binding!!.toolbarLayout.toolbarTitle.text = title
        }

        /**
         * A new FragmentMains is built on every call, so the n0() check always runs on a fresh
         * instance.
         */
        private fun commitMainFragment() {
            val fragment = FragmentMains()
            if (fragment.n0()) return
            fragmentManager!!.beginTransaction()
                .p(R.id.fragment_container, fragment)
                .f(null)
                .i()
        }

        /**
         * Only ever checks home; other fragments leave the current checked item as it is.
         */
        private fun updateNavCheckedItem(activity: ActivityMain) {
            val fragment = activity.getCurrentFragment()
            if (fragment is FragmentMains) {
                activity.binding!!.navView.setCheckedItem(R.id.action_home)
            }
        }
    }
}
