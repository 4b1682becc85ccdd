/*
 * Hosts the main screen: a navigation drawer whose entries either swap fragments into the
 * frameLayout container or start other activities and apps. onCreate runs setup in a fixed order:
 * inflate the binding and preferences, act on launch extras, build the toolbar and drawer, enable
 * Firebase, publish the fragment manager to the companion, open the lock screen if enabled, start
 * the check service and receiver, bind the update-check service, then show the home fragment.
 * Drawer picks and home-grid callbacks go through openNewFragment, which trims the back stack
 * using isHome. The companion's myFragmentManager is shared with static callers and is cleared in
 * onDestroy only if it still belongs to this activity.
 */
package salami.shahab.checkman.ui.activities

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.view.GravityCompat
import androidx.core.view.iterator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import F5.ExtrasReader
import Q5.AppLogger
import a1.UpdateServiceInterface
import w5.ActivityMainBinding
import x5.Analytics
import x5.AppPreferences
import x5.AppUtils
import x5.MarketUtils
import y5.FontUtils
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.receivers.CheckReceiver
import salami.shahab.checkman.services.CheckServices
import salami.shahab.checkman.services.JobCheckServices
import salami.shahab.checkman.ui.fragments.FragmentArchive
import salami.shahab.checkman.ui.fragments.FragmentHelp
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.fragments.FragmentRaas
import salami.shahab.checkman.ui.fragments.FragmentSettings
import salami.shahab.checkman.ui.fragments.FragmentSupport
import salami.shahab.checkman.ui.fragments.MyFragment
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.reports.FragmentReportMain

/**
 * Activity behind the drawer and main content; it listens to drawer item clicks itself.
 */
@AndroidEntryPoint
class ActivityMain : Hilt_ActivityMain(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * On connect, asks the bound service for the latest version code of a fixed package id and
     * compares it with this app's installed version code. If the store's number is higher, it
     * shows an alert whose positive button opens the store page, falling back to the web page.
     */
    inner class UpdateServiceConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, boundService: IBinder) {
            // Kept in the activity's service field so that onServiceDisconnected can clear it.
            service = UpdateServiceInterface.Stub.asInterface(boundService)
            try {
                // The comparison is numeric. A latest value of 42 against an installed 41 shows
                // the dialog, while 41 or lower does nothing.
                val latestVersion = service?.getLatestVersion("com.example.checkman")
                // PackageInfoCompat returns versionCode on older platforms and the combined long
                // code on newer ones, so the comparison works on every API level.
                val installedVersion =
                    PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0))
                if (latestVersion != null && latestVersion > installedVersion) {
                    val alert = DialogFragmentAlert()
                    alert.setTitle(this@ActivityMain.getString(R.string.account_sync_installation_title))
                    alert.setMessage(this@ActivityMain.getString(R.string.account_sync_installation_message))
                    // The button label depends on which store build is running, as reported by
                    // MarketUtils.isMyket().
                    val positiveText =
                        if (MarketUtils.isMyket()) this@ActivityMain.getString(R.string.open_myket)
                        else this@ActivityMain.getString(R.string.open_bazaar)
                    alert.setPositiveText(positiveText)
                    alert.setClickListener(object : DialogFragmentAlert.ClickListener {
                        // Declining takes no action, so no preference records the refusal.
                        override fun onNegativeClick(view: View) {

                        }

                        override fun onPositiveClick(view: View) {
                            val uriString = AppUtils.storeUrl()
                            val uriWeb = AppUtils.webUrl()
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                            AppUtils.logMarketOpen("market=" + MarketUtils.currentMarket(), uriString)
                            // If no app handles the store URI, startActivity throws; the error is
                            // recorded and the web URL is tried instead. A second failure is only
                            // logged and reported.
                            try {
                                startActivity(intent)
                            } catch (ex: Exception) {
                                try {
                                    FirebaseCrashlytics.getInstance().recordException(ex)
                                    val intentWeb = Intent(Intent.ACTION_VIEW, Uri.parse(uriWeb))
                                    AppUtils.logMarketOpen("market=" + MarketUtils.currentMarket(), uriWeb)
                                    startActivity(intentWeb)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }

                            }
                        }

                        override fun onNeutralClick(view: View) {}

                    })
                    alert.show(supportFragmentManager, "update")
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
                AppLogger.error(ex, "service update can't connect")
            }


            AppLogger.debug("onServiceConnected(): Connected")
        }

        /**
         * Runs when the service's process goes away; the binding itself stays, so the system may
         * call onServiceConnected again later.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
            AppLogger.debug("onServiceDisconnected(): Disconnected")
        }
    }

    /**
     * Binder proxy, non-null only between a connect and a disconnect callback.
     */
    private var service: UpdateServiceInterface? = null
    /**
     * The same object must be passed to unbindService in onDestroy.
     */
    private var connection: UpdateServiceConnection? = null
    /**
     * Registered in initResetService and unregistered in onDestroy.
     */
    private var checkReceiver: CheckReceiver? = null
    /**
     * Set by onNavigationItemSelected before it calls openNewFragment. Its value decides whether
     * that method pops the whole back stack or all but the bottom entry.
     */
    private var isHome: Boolean = false

    /**
     * Non-null only from onCreate to onDestroy; reading binding outside that window throws.
     */
    private var _binding: ActivityMainBinding? = null
    private val binding get() = _binding!!
    /**
     * Preferences store, nulled in onDestroy and read with !! elsewhere.
     */
    var tinyDB: AppPreferences? = null

    companion object {
        @JvmField
        var isBought: Boolean = false
        @JvmField
        var myFragmentManager: FragmentManager? = null
        /**
         * Snapshot of connectivity taken at each onResume; it gates the rating dialog in
         * onBackPressed.
         */
        private var isNet: Boolean = false

        @JvmStatic
        fun showFragment(myFragment: MyFragment?, title: String) {
            replaceFragment(myFragment, title)
        }

        /**
         * A null fragment is ignored. Otherwise each call adds a back stack entry named by the
         * title, without the trimming that openNewFragment does. A null manager or a commit after
         * state loss throws, and the error is caught and printed.
         */
        fun replaceFragment(fragment: MyFragment?, title: String?) {
            if (fragment != null) {
                try {
                    myFragmentManager!!.beginTransaction()
                        .replace(R.id.frameLayout, fragment)
                        .addToBackStack(title)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The binding must exist before any view access. myFragmentManager must be set before the home
     * grid's callbacks can call openNewFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = AppPreferences(this)
        val myIntent = intent
        // Extras may start another activity before the UI is built; setup of this activity still
        // continues underneath.
        getExtras(myIntent)
        initToolbatAndNavDrawer()
        enableFirebase()
        myFragmentManager = supportFragmentManager
        // The lock screen opens on top, and the main content is still built behind it.
        showLockScreenIfEnabled()
        initResetService()
        initUpdateService()

        hideTelegramIconInMyket()
        openDefaultFragment()
    }

    private fun showLockScreenIfEnabled() {
        // Defaults to false, so security stays off until the preference is stored as true.
        val active = tinyDB!!.getBoolean("ACTIVE_SECURITY", false)
        if (active) {
            val inten = Intent(this, ActivityPass::class.java)
            inten.putExtra("ACTIVE_SECURITY", true)
            startActivity(inten)
        }
    }

    private fun enableFirebase() {
        FirebaseAnalytics.getInstance(this)
        // Crash collection is switched on at every launch, whatever earlier runs stored.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    /**
     * The lint suppression covers the openDrawer(GravityCompat.START) call.
     */
    @SuppressLint("WrongConstant")
    private fun initToolbatAndNavDrawer() {
        binding.appBar.txtTitle.text = resources.getString(R.string.home)
        setSupportActionBar(binding.appBar.toolbar)
        try {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The toggle links the toolbar's navigation icon to the drawer. It is added as a drawer
        // listener, and syncState is then called so the icon matches the current drawer state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.appBar.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.navigationView.setNavigationItemSelectedListener(this)
        if (tinyDB != null) {
            // Stored as false until the first launch has opened the drawer once; after that the
            // drawer stays closed at startup.
            val firstTime = tinyDB!!.getBoolean("IS_FIRST_TIME", false)
            if (!firstTime) {
                binding.drawerLayout.openDrawer(GravityCompat.START)
                tinyDB!!.putBoolean("IS_FIRST_TIME", true)
            }
        }


        setNavigationDrawerFont()
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
    }

    /**
     * Dispatches on a numeric type from the extras. 0 opens the URL carried in the extras; 1 opens
     * the edit URI, falling back to the web page; 2 opens the store page, falling back to the web
     * page; 3 opens the purchase screen. A missing bundle, a null type or any other number does
     * nothing.
     */
    private fun getExtras(myIntent: Intent) {
        val myBundle = myIntent.extras
        if (myBundle != null) {
            val extrasReader = ExtrasReader(myBundle)
            val uriString = AppUtils.storeUrl()
            val uriEdit = AppUtils.editUrl()
            val uriWeb = AppUtils.webUrl()
            when (extrasReader.getType()?.toInt()) {
                0 -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(extrasReader.getUrl()))
                    startActivity(intent)
                }
                1 -> {
                    var intent = Intent(Intent.ACTION_EDIT, Uri.parse(uriEdit))
                    try {
                        startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriWeb))
                        try {
                            startActivity(intent)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                2 -> {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriString))
                    try {
                        startActivity(intent)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uriWeb)))
                    }
                }
                3 -> {
                    val buyIntent = Intent(this, ActivityBuy::class.java)
                    startActivity(buyIntent)
                }
            }

        }
    }

    /**
     * The block runs only in that store's build, and it hides the Telegram drawer entry there.
     */
    private fun hideTelegramIconInMyket() {
        MarketUtils.ifMyket {
            binding.navigationView.menu.findItem(R.id.telegram).isVisible = false
        }
    }


    /**
     * On API 26 and up, schedules job id 1 to run no sooner than 10 000 ms and no later than 30
     * 000 ms after scheduling. On older versions it uses the plain service instead. Either way the
     * chosen service is also started right away, and a receiver is registered for the checks
     * broadcast action.
     */
    private fun initResetService() {
        val myIntent: Intent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            myIntent = Intent(this, JobCheckServices::class.java)
            val componentName = ComponentName(this, JobCheckServices::class.java)
            // Scheduling with an id that is already pending replaces the pending job, so repeated
            // launches keep a single job.
            val builder = JobInfo.Builder(1, componentName)
            builder.setOverrideDeadline((30 * 1000).toLong())
            builder.setMinimumLatency((10 * 1000).toLong())
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        } else {
            myIntent = Intent(this, CheckServices::class.java)
        }
        startService(myIntent)
        val intentFilter = IntentFilter("com.example.checkman.receivers.CHECKS")
        checkReceiver = CheckReceiver()
        registerReceiver(checkReceiver, intentFilter)
    }

    /**
     * Marks home as checked and shows the home grid. Its callback opens checkbooks as a fresh
     * instance bound to the toolbar title, passing false so it skips the 500 ms wait; every other
     * fragment is opened normally.
     */
    private fun openDefaultFragment() {
        binding.navigationView.setCheckedItem(R.id.home)

        val mainViews = FragmentMains { tag, fragment ->
            if (fragment is FragmentCheckbooks) {
                val fragmentCheckbooks = FragmentCheckbooks().setTitleView(binding.appBar.txtTitle)
                openNewFragment(fragmentCheckbooks, tag, false)
            } else
                openNewFragment(fragment, tag)
        }
        if (mainViews.isAdded) return
        // This leaves exactly one back stack entry after launch, which onBackPressed treats as the
        // bottom of the stack.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, mainViews)
            .addToBackStack(null).commit()
    }

    override fun onResume() {
        super.onResume()
        // Checked once per resume and not refreshed while the activity stays in the foreground.
        isNet = AppUtils.isOnline(this)
    }

    /**
     * Fragment entries mark the item as checked, set a title and a fragment, and then share
     * openNewFragment. Entries that start activities or external apps return early. isHome is
     * reset first, so only the home entry ever leaves it true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        isHome = false
        var myFragment: MyFragment? = null
        var title = ""
        when (item.itemId) {
            R.id.home -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.home)
                // Same callback as in openDefaultFragment, so home behaves the same whether it is
                // opened at launch or from the drawer.
                myFragment = FragmentMains { tag, fragment ->
                    if (fragment is FragmentCheckbooks) {
                        val fragmentCheckbooks = FragmentCheckbooks().setTitleView(binding.appBar.txtTitle)
                        openNewFragment(fragmentCheckbooks, tag, false)
                    } else {
                        openNewFragment(fragment, tag)
                    }
                }
                // With isHome true, openNewFragment clears the whole stack before adding home.
                isHome = true
            }
            R.id.banks -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.banks)
                val fragmentCheckbooks = FragmentCheckbooks().setTitleView(binding.appBar.txtTitle)
                myFragment = fragmentCheckbooks
            }
            R.id.report -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.reports)
                myFragment = FragmentReportMain()
            }
            R.id.settings -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.settings)
                // The settings fragment receives the toolbar title view so it can change the
                // label.
                val fragmentSettings = FragmentSettings().setBanksLabel(binding.appBar.txtTitle)
                myFragment = fragmentSettings
            }
            // Opens the chart screen without changing the checked drawer item.
            R.id.activityShowChart -> {
                val intent = Intent(this@ActivityMain, ActivityShowChart::class.java)
                startActivity(intent)
                return true
            }
            R.id.archive -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.archive)
                myFragment = FragmentArchive()
            }
            R.id.telegram -> {
                openTelegram()
                return true
            }
            R.id.instagram -> {
                openInstagram()
                return true
            }
            R.id.about -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.about_us)
                myFragment = FragmentRaas()

            }
            R.id.support -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.support)
                myFragment = FragmentSupport()
            }
            R.id.buy -> {
                val buyIntent = Intent(this, ActivityBuy::class.java)
                startActivity(buyIntent)
                return true
            }
            R.id.help -> {
                binding.navigationView.setCheckedItem(item)
                title = getString(R.string.help)
                myFragment = FragmentHelp()

            }
        }
        // An unknown item id leaves myFragment null, and openNewFragment then ignores the call.
        openNewFragment(myFragment, title)
        return true
    }

    /**
     * Tries the Instagram app first by package. If it is not installed, ActivityNotFoundException
     * leads to the plain web profile URL instead.
     */
    private fun openInstagram() {
        Analytics.logEvent("Main Activity", "clicked", "Channel instagram")
        val uri = Uri.parse("https://instagram.com/_u/exampleChannel")
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/exampleChannel")
                )
            )
        }
    }

    /**
     * Checks in this order: an open drawer is closed; a stack deeper than one entry is popped
     * once; at the bottom, the rating dialog is shown if it was never answered and the device was
     * online at the last resume; otherwise the activity finishes. For example, right after launch
     * the count is 1, so pressing back goes straight to the dialog or to finish.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        else {
            if (myFragmentManager!!.backStackEntryCount > 1) {
                myFragmentManager!!.popBackStackImmediate()
                // The title is reset to home whichever fragment the pop reveals.
                binding.appBar.txtTitle.text = AppUtils.getStringRes(this, R.string.home)
            } else if (!tinyDB!!.getBoolean("KEY_COMMENT", false) && isNet) {
                val uri = AppUtils.editUrl()
                DialogFragmentAlert()
                    .setTitle(getString(R.string.enjoy_title))
                    .setMessage(getString(R.string.enjoy_message))
                    .setClickListener(object : DialogFragmentAlert.ClickListener {
                        // "Maybe later" finishes without storing anything, so the dialog returns
                        // on the next exit.
                        override fun onNegativeClick(view: View) {
                            Analytics.logEvent("Comment", "comment_click_neg", "comment_click_neg")
                            finish()

                        }

                        // Stores KEY_COMMENT whether or not the edit screen could be opened. The
                        // activity stays open afterwards.
                        override fun onPositiveClick(view: View) {
                            Analytics.logEvent("Comment", "comment_click_pos", "comment_click_pos")
                            val intent = Intent(Intent.ACTION_EDIT, Uri.parse(uri))
                            try {
                                startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            tinyDB!!.putBoolean("KEY_COMMENT", true)

                        }

                        // "No thanks" stores the flag and then finishes.
                        override fun onNeutralClick(view: View) {
                            storeToNeverShowComment()
                            finish()
                        }
                    })
                    .setNegativeText(getString(R.string.maybe_later))
                    .setPositiveText(resources.getString(R.string.ok_always))
                    .setNeutralText(resources.getString(R.string.no_thanks))
                    .show(supportFragmentManager, "commnet")

            } else
                finish()
        }


    }

    /**
     * Logs the refusal and sets the same flag the positive button sets, so the dialog is never
     * shown again.
     */
    internal fun storeToNeverShowComment() {
        Analytics.logEvent("Comment", "comment_click_never", "comment_click_never")
        tinyDB!!.putBoolean("KEY_COMMENT", true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.main, menu)
        // Evaluated only when the menu is built, so a change to isBought shows up only after the
        // menu is created again.
        menu.findItem(R.id.buy).isVisible = !isBought
        return true
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * The toolbar buy item leads to the same purchase screen as the drawer entry.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.buy) {
            val buyIntent = Intent(this, ActivityBuy::class.java)
            startActivity(buyIntent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getCurrentFragment(): Fragment? {
        return myFragmentManager!!.findFragmentById(R.id.frameLayout)
    }

    /**
     * For a reused activity, the new extras are handled exactly as on creation. The intent
     * returned by getIntent stays the original one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        getExtras(intent)
    }

    /**
     * Applies the custom font to each top-level drawer item and to each item of its submenu.
     * Submenu items get the application context, while top-level items get the activity.
     */
    private fun setNavigationDrawerFont() {
        val menu = binding.navigationView.menu
        for (item in menu.iterator()) {
            val submenu = item.subMenu
            if (submenu != null && submenu.size() > 0) {
                for (i in 0 until submenu.size()) {
                    val submenuItem: MenuItem = submenu.getItem(i)
                    FontUtils.setMenuItemFont(applicationContext, submenuItem)
                }
            }
            FontUtils.setMenuItemFont(this, item)

        }
    }

    private fun openTelegram() {
        Analytics.logEvent("Main Activity", "clicked", "Channel Telegram")
        // No fallback here; the link needs an app or browser that can handle it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/exampleChannel"))
        startActivity(intent)
    }

    /**
     * The transaction is created at once, but stack trimming and the commit run in a coroutine on
     * lifecycleScope, which is cancelled when the activity is destroyed. For a non-home target it
     * pops all but the bottom entry: with 3 entries it pops 2, then adds 1, leaving 2. For home it
     * pops everything: with 3 entries it pops 3, then adds 1, leaving 1.
     */
    private fun openNewFragment(myFragment: MyFragment?, title: String, addToBackStack: Boolean=true) {
        if (myFragment == null) return
        val fm = myFragmentManager!!.beginTransaction()
        AppLogger.info("size=> " + myFragmentManager!!.backStackEntryCount)
        lifecycleScope.launch {
            if (!isHome) {
                for (i in 1 until myFragmentManager!!.backStackEntryCount) {
                    myFragmentManager!!.popBackStackImmediate()
                }
                fm.addToBackStack("back")
            } else {
                for (i in 0 until myFragmentManager!!.backStackEntryCount) {
                    myFragmentManager!!.popBackStackImmediate()
                }

                fm.addToBackStack(null)
            }
            if (myFragment.isAdded) {
                cancel()
            }
            if(!isHome && addToBackStack){
                // Non-home fragments wait 500 ms before the commit. Callers passing false, such as
                // checkbooks from the home grid, commit right away.
                delay(500)
            }

            fm.replace(R.id.frameLayout, myFragment)
                .addToBackStack(null)
                .commit()
            // The toolbar title changes together with the commit, not when the drawer item is
            // tapped.
            binding.appBar.txtTitle.text = title
        }
    }

    /**
     * binds to the Bazaar update check service
     */
    private fun initUpdateService() {
        // bindService returns false when the target app is not installed, and that result is only
        // logged. The connection object is stored before the call either way.
        AppLogger.info("initUpdateService()")
        try {
            connection = UpdateServiceConnection()
            val updateServiceIntent =
                Intent("com.farsitel.bazaar.service.UpdateCheckService.BIND")
            updateServiceIntent.setPackage("com.farsitel.bazaar")
            //bind to the service to check for the latest version
            val boundValue = bindService(updateServiceIntent, connection!!, Context.BIND_AUTO_CREATE)
            AppLogger.debug("initUpdateService() bound value: $boundValue")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Releases the binding made in initUpdateService and drops the connection so it is not reused.
     */
    private fun unbindServiceVersion() {
        unbindService(connection!!)
        connection = null
        AppLogger.debug("unbindServiceVersion(): unbound.")
    }


    private fun unRegisterBroadCast() {
        // The null check skips unregistering when no receiver was ever created.
        if (checkReceiver != null) unregisterReceiver(checkReceiver)
    }

    /**
     * Releases the bindings and registrations from onCreate, closes the shared database instance
     * and drops the view and preference references.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindServiceVersion()
        unRegisterBroadCast()
        // The identity check leaves the static manager alone if a newer activity has already
        // replaced it.
        if (myFragmentManager === supportFragmentManager) myFragmentManager = null
        AppDatabase.instance.close()
        tinyDB = null
        _binding = null
    }

}
