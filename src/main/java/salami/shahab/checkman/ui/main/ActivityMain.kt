/*
 * Hosts a navigation drawer around one fragment container and swaps fragments through a
 * FragmentManager kept in the companion, so other classes can call openFragment. onCreate sets up
 * preferences, the drawer, the lock screen and the home fragment, then collects MainViewModel's
 * state and event flows while the activity is at least STARTED. A drawer choice either shows a
 * sheet, starts an external app or activity, or builds a fragment and title for openNewFragment,
 * which trims the back stack according to isHome. Back presses close the drawer, pop one entry, or
 * finally go through handleExitDialog before finishing.
 */
package salami.shahab.checkman.ui.main

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation.AppScreen
import app.ui.binding.ActivityMainBinding
import app.ui.component.CustomScreenFragment
import app.ui.component.FragmentComposeBottomSheet
import app.util2.Analytics
import app.util2.BuildType
import app.util2.PreferenceStore
import app.util2.Result
import app.util2.UiUtils
import app.util2.ViewInsets
import startup.StartupHelper
import timber.log.Timber
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.activities.ActivityPass
import salami.shahab.checkman.ui.activities.ActivityShowChart
import salami.shahab.checkman.ui.fragments.FragmentArchive
import salami.shahab.checkman.ui.fragments.FragmentHelp
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.fragments.FragmentRaas
import salami.shahab.checkman.ui.fragments.MyFragment
import salami.shahab.checkman.ui.fragments.checkbooks.FragmentCheckbooks
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.reports.main.FragmentReportMain
import salami.shahab.checkman.ui.fragments.settings.FragmentSettings
import app.util2.FontHelper

@AndroidEntryPoint
class ActivityMain : Hilt_ActivityMain(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Assigned this activity's supportFragmentManager in onCreate and cleared in onDestroy.
         * Every use of it with !! throws if it is reached before onCreate or after onDestroy.
         */
        @JvmField
        var myFragmentManager: FragmentManager? = null

        /**
         * Network availability sampled in onCreate and onResume, not a live value.
         * handleExitDialog offers the comment dialog only while it is true.
         */
        @JvmField
        var isNet = false

        /**
         * Replaces the container's content and adds a back stack entry named by TAG, so a back
         * press returns to the previous fragment. A null fragment is ignored. Any exception,
         * including a null manager, is printed and swallowed.
         */
        @JvmStatic
        fun openFragment(fragment: MyFragment?, TAG: String) {
            if (fragment != null) {
                try {
                    myFragmentManager!!.beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack(TAG)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Filled in onCreate and nulled in onDestroy; binding throws outside that window.
     */
    private var _binding: ActivityMainBinding? = null
    private val binding get() = _binding!!

    /**
     * Holds the flags KEY_COMMENT, IS_FIRST_TIME and ACTIVE_SECURITY; each is read with a default
     * of false.
     */
    private var tinyDB: PreferenceStore? = null
    /**
     * Set by onNavigationItemSelected and true only after the home item. openNewFragment reads it
     * to decide how much of the back stack to pop and whether to wait before committing.
     */
    private var isHome = false
    /**
     * The last Result.Success update state that opened the sheet. Values are compared with !=, so
     * the same state delivered again after collection restarts does not reopen it.
     */
    private var shownUpdateState: Any? = null

    private val viewModel: MainViewModel by viewModels()


    private val currentFragment: Fragment?
        get() = myFragmentManager!!.findFragmentById(R.id.fragment_container)

    /**
     * Gets the analytics instance and turns crash collection on at runtime on every creation.
     */
    private fun enableFirebase() {
        FirebaseAnalytics.getInstance(this)
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }

    /**
     * Maps each one-shot event from the view model to a UI action. RetryCheck shows the plans
     * screen, and DismissUpdate finishes the activity.
     */
    private fun handleEffect(effect: MainEvent) {
        when (effect) {
            is MainEvent.OpenUpdateEvent -> {
                val screen = AppScreen.SubscriptionStatusBottomSheetScreen
                FragmentComposeBottomSheet(
                    screen.name,
                ).show(supportFragmentManager, screen.name)
            }

            is MainEvent.RetryCheck -> {
                openPlansFragment()
            }

            is MainEvent.OpenUrl -> {
                openUrlIntent(effect.url)
            }

            is MainEvent.OpenBrowserEdit -> {
                // Opens the event URL with ACTION_EDIT. If starting fails for any reason, the app
                // URL is opened through openUrlIntent instead.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_EDIT,
                            effect.url.toUri()
                        )
                    )

                } catch (ex: Exception) {
                    openUrlIntent(
                        UiUtils.getAppUrl()
                    )
                }
            }

            MainEvent.DismissUpdate -> {
                finish()
            }
        }
    }

    /**
     * Last step of a back press. The dialog shows only when KEY_COMMENT is still false and isNet
     * is true; otherwise the activity finishes at once. Negative and Never both finish, and Never
     * also stores the flag. Positive opens the comment URL and stores the flag but does not call
     * finish.
     */
    private fun handleExitDialog() {
        val isCommnet = tinyDB!!.getBoolean("KEY_COMMENT", false)
        if (!isCommnet && isNet) {
            val appUrl = UiUtils.getCommentUrl()
            val dialog = DialogFragmentAlert()
            dialog.setTitle(getString(R.string.comment))
                .setDesc(getString(R.string.comment_desc))
                .setNeverText(getString(R.string.never))
                .setPosText(resources.getString(R.string.add_comment))
                .setNegText(resources.getString(R.string.exit))
                .setListener(object : DialogFragmentAlert.ClickListener {
                    override fun onClickNegative(view: View) {
                        Analytics.reportCustomEvent("Comment", "comment_click_neg", "comment_click_neg")
                        finish()
                    }

                    override fun onClickNever(view: View) {
                        storeToNeverShowComment()
                        finish()
                    }

                    override fun onClickPositive(view: View) {
                        Analytics.reportCustomEvent("Comment", "comment_click_pos", "comment_click_pos")

                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_EDIT,
                                    Uri.parse(appUrl)
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Stored even when the intent above failed to start, so the dialog is not
                        // offered again either way.
                        tinyDB!!.putBoolean("KEY_COMMENT", true)
                    }
                }).show(supportFragmentManager, "commnet")
        } else {
            finish()
        }
    }

    /**
     * Hides the action_telegram drawer item inside the block passed to BuildType.isMyket.
     */
    private fun hideTelegramIconInMyket() = BuildType.isMyket {
        (binding.navView.menu.findItem(R.id.action_telegram)).isVisible = false
    }

    /**
     * The toolbar's own text view shows the title, so the action bar's title is switched off. On
     * the first run IS_FIRST_TIME reads false, so the drawer opens once and the flag is then
     * stored as true. The toggle is registered as a drawer listener, and syncState matches its
     * icon to the drawer's current state.
     */
    @SuppressLint("WrongConstant")
    private fun initToolbarAndNavDrawer() {
        binding.appBarMain.txtTitle.text = resources.getString(R.string.app_name)
        setSupportActionBar(binding.appBarMain.myToolbar)
        try {
            if (supportActionBar != null) supportActionBar!!.setDisplayShowTitleEnabled(false)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val mActionBarToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            binding.appBarMain.myToolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.navView.setNavigationItemSelectedListener(this)
        if (tinyDB != null && !tinyDB!!.getBoolean("IS_FIRST_TIME", false)) {
            binding.drawerLayout.openDrawer(Gravity.START)
            tinyDB!!.putBoolean("IS_FIRST_TIME", true)
        }
        setNavigationDrawerFont()
        binding.drawerLayout.addDrawerListener(mActionBarToggle)
        mActionBarToggle.syncState()

    }

    /**
     * repeatOnLifecycle cancels both collectors when the activity stops and relaunches them on
     * start. No events are handled while the activity is stopped, and shownUpdateState is needed
     * because state can be delivered again. Update states other than Success are ignored.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe UI State
                launch {
                    viewModel.uiState.collect { state ->
                        when (val updateState = state.updateState) {
                            is Result.Success -> {
                                val updateResponse =
                                    updateState.data
                                // Each new Success value opens the update sheet once. A forced
                                // update passes false as the second argument.
                                if (updateState != shownUpdateState) {
                                    shownUpdateState = updateState
                                    openUpdateScreen(
                                        updateResponse.versionData.is_forced
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }

                // Observer UI Events
                launch {
                    viewModel.eventFlow.collect { effect ->
                        handleEffect(effect)
                    }
                }
            }
        }
    }

    /**
     * Marks home as checked and commits FragmentMains with a tab callback. The FragmentCheckbooks
     * tab gets a fresh instance wired to the title view and opens without the delay; other tabs
     * use the default 500 ms delay. The commit adds one entry, so with only home shown the count
     * is 1 and a back press goes to the exit dialog.
     */
    private fun openDefaultFragment() {
        binding.navView.setCheckedItem(R.id.action_home)
        val fragmentMain: FragmentMains = FragmentMains { name, tabFragment ->
            if (tabFragment is FragmentCheckbooks) {
                openNewFragment(
                    FragmentCheckbooks().setTitleView(binding.appBarMain.txtTitle),
                    name,
                    false
                )
            } else {
                openNewFragment(tabFragment, name)
            }
        }
        if (fragmentMain.isAdded) return

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragmentMain)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Setting the package aims the intent at the installed app. If no activity matches, the web
     * profile opens with a plain ACTION_VIEW, and that second start is not guarded.
     */
    private fun openInstagram() {
        Analytics.reportCustomEvent("Main Activity", "clicked", "Channel instagram")

        val uri = "https://instagram.com/_u/exampleapp".toUri()
        val unusedAppIntent = Intent(Intent.ACTION_VIEW, uri)

        unusedAppIntent.setPackage("com.instagram.android")
        try {
            startActivity(unusedAppIntent)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://instagram.com/exampleapp")
                )
            )
        }
    }

    /**
     * The transaction is begun at once and finished inside a coroutine. Off home, the loop pops
     * all but the oldest entry: a count of 3 gives 2 pops and keeps home. On home, every entry is
     * popped. The pops are queued before the commit, so they run first. A null fragment does
     * nothing.
     */
    private fun openNewFragment(fragmentMain: Fragment?, title: String, withDelay: Boolean = true) {
        if (fragmentMain != null) {
            val fragmentManager =
                myFragmentManager!!.beginTransaction()
            Timber.i("size=> " + myFragmentManager!!.backStackEntryCount)
            lifecycleScope.launch {
                if (!isHome) {
                    for (i in 1 until myFragmentManager!!.backStackEntryCount)
                        myFragmentManager!!.popBackStack()

                    fragmentManager.addToBackStack("back")
                } else {
                    for (i in 0 until myFragmentManager!!.backStackEntryCount)
                        myFragmentManager!!.popBackStack()

                    // addToBackStack is called again below on the same transaction. That later
                    // call sets the name to null, and the transaction still records a single
                    // entry.
                    fragmentManager.addToBackStack(null)
                }
                if (fragmentMain.isAdded) {
                    this.cancel()
                }
                // Waits 500 ms only off home and when withDelay is true. Home selections and the
                // checkbooks tab skip it.
                if (!isHome && withDelay)
                    delay(500)

                fragmentManager
                    .replace(R.id.fragment_container, fragmentMain)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
                // The title is set after the commit is queued, so it changes whether or not the
                // fragment is shown yet.
                binding.appBarMain.txtTitle.text = title
            }
        }
    }

    /**
     * Shows the plans screen as a dialog fragment tagged with the screen's name. RetryCheck, the
     * plans item and both premium items lead here.
     */
    private fun openPlansFragment() {
        val screen = AppScreen.ShowPlansScreen
        CustomScreenFragment(screen.name)
            .show(supportFragmentManager, screen.name)
    }

    /**
     * Shows the support sheet but registers it under the ShowPlansScreen name as its tag.
     */
    private fun openSupprotScreen() {
        FragmentComposeBottomSheet(
            AppScreen.SupportScreen.name,
        ).show(supportFragmentManager, AppScreen.ShowPlansScreen.name)
    }

    /**
     * Starts a view intent for the channel URL with no catch around it.
     */
    private fun openTelegram() {

        Analytics.reportCustomEvent("Main Activity", "clicked", "Channel Telegram")


        val intent = Intent(Intent.ACTION_VIEW, "https://t.me/exampleapp".toUri())
        startActivity(intent)

    }

    /**
     * Called from observeViewModel once for each new Success update state, and shown with the tag
     * UpdateScreen.
     */
    fun openUpdateScreen(isForce: Boolean) {
        FragmentComposeBottomSheet(
            AppScreen.UpdateScreen.name,
            !isForce
        ).show(supportFragmentManager, "UpdateScreen")
    }

    /**
     * Tries the given URL with ACTION_VIEW, then the app URL. If both fail, the second exception
     * is printed and ignored.
     */
    private fun openUrlIntent(url: String) {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    url.toUri()
                )
            )
        } catch (ex: Exception) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        UiUtils.getAppUrl().toUri()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies the font to every top-level item and to each item of a non-empty submenu. Submenu
     * items get the application context and top-level items get the activity.
     */
    private fun setNavigationDrawerFont() {
        val menu = binding!!.navView.menu

        val menuSize = menu.size()
        for (i in 0 until menuSize) {
            val mi = menu.getItem(i)

            val subMenu = mi.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val subMenuItem = subMenu.getItem(j)
                    FontHelper.applyFont(
                        this.applicationContext, subMenuItem
                    )
                }
            }
            FontHelper.applyFont(this@ActivityMain, mi)
        }
    }

    /**
     * Starts ActivityPass on top when ACTIVE_SECURITY is set and passes the flag as an extra. It
     * is called only from onCreate, so returning to a running activity does not show it again.
     */
    private fun showLockScreenIfEnabled() {
        if (tinyDB!!.getBoolean("ACTIVE_SECURITY", false)) {
            val intentPass = Intent(this@ActivityMain, ActivityPass::class.java)
            intentPass.putExtra("ACTIVE_SECURITY", true)
            startActivity(intentPass)
        }
    }

    /**
     * Logs the choice and stores KEY_COMMENT so handleExitDialog finishes without asking next
     * time.
     */
    private fun storeToNeverShowComment() {
        Analytics.reportCustomEvent("Comment", "comment_click_never", "comment_click_never")
        tinyDB!!.putBoolean("KEY_COMMENT", true)
    }



    // handling back button click
    override fun onBackPressed() {
        // The order is close the drawer first, then pop when more than one entry exists, which
        // keeps the bottom home entry. Otherwise the exit dialog runs. For example, a count of 2
        // pops back to home and resets the title, while a count of 1 goes to handleExitDialog.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else if (myFragmentManager!!.backStackEntryCount > 1) {
            myFragmentManager!!.popBackStack()
            binding.appBarMain.txtTitle.text = UiUtils.getText(this, R.string.app_name)
        } else {
            handleExitDialog()
        }
    }

    /**
     * The binding must exist before anything touches views. tinyDB must exist before the drawer
     * setup and the lock check read it, and myFragmentManager before tab callbacks reach
     * openNewFragment. The launching intent's data and extras go to the view model after
     * observation starts, and onNewIntent repeats this for later intents.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tinyDB = PreferenceStore(this)
        myFragmentManager = supportFragmentManager
        isNet = UiUtils.isNetworkAvailable(this)
        enableFirebase()
        initToolbarAndNavDrawer()
        hideTelegramIconInMyket()
        showLockScreenIfEnabled()
        openDefaultFragment()
        ViewInsets.applyPaddingTopAndSides(binding.appBarMain.myToolbar)
        ViewInsets.applyHorizontalPadding(binding.navView)

        observeViewModel()
        viewModel.onDeepLink(intent.data)
        viewModel.handleIntentExtras(intent.extras)
        StartupHelper.setup(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The menu is filled inside a coroutine, so items appear after this method has already
        // returned true. The premium item is hidden when isThereSubscription reports one.
        lifecycleScope.launch {
            menuInflater.inflate(R.menu.main_toolbar_item, menu)
            menu.findItem(R.id.action_premium)
                .isVisible = !viewModel.isThereSubscription()
        }

        return true
    }

    /**
     * The identity check keeps a newer instance's manager when a recreated activity ran onCreate
     * before this one's onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        tinyDB = null
        _binding = null
        if (myFragmentManager === supportFragmentManager) myFragmentManager = null
    }

    /**
     * Leaves outState untouched and skips the superclass call, so fragment and view state are not
     * written into the bundle.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {

    }

    /**
     * Closes the drawer and resets isHome first. Items that show a sheet, start an external app or
     * start an activity return early without touching the back stack. Fragment items mark
     * themselves checked, set a title and fall through to openNewFragment. An unknown id leaves
     * fragmentMain null, so nothing is opened.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        binding.drawerLayout.closeDrawer(GravityCompat.START)


        var fragmentMain: MyFragment? = null
        var title = ""
        isHome = false

        when (item.itemId) {
            R.id.action_plans -> {
                openPlansFragment()
                return true
            }

            R.id.action_settings -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentSettings().setTitleTextView(binding.appBarMain.txtTitle)
                title = getString(R.string.action_settings)
            }

            R.id.action_raas -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentRaas()
                title = getString(R.string.raas)
            }

            R.id.action_help -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentHelp()
                title = getString(R.string.help)
            }

            R.id.action_support -> {
                openSupprotScreen()
                return true
            }

            R.id.action_Export -> {
                binding.navView.setCheckedItem(item)

                fragmentMain = FragmentReportMain()
                title = getString(R.string.action_Export)
            }

            R.id.action_instagram -> {
                openInstagram()
                return true
            }

            R.id.action_archive -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentArchive()
                title = getString(R.string.action_archive)
            }

            R.id.action_telegram -> {
                openTelegram()
                return true
            }

            R.id.action_home -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentMains { name, tabFragment ->
                    if (tabFragment is FragmentCheckbooks) {
                        openNewFragment(
                            FragmentCheckbooks().setTitleView(binding.appBarMain.txtTitle),
                            name,
                            false
                        )
                    } else {
                        openNewFragment(tabFragment, name)
                    }
                }
                title = getString(R.string.app_name)
                // Makes openNewFragment clear the whole back stack and skip the delay, so home
                // becomes the only entry.
                isHome = true
            }

            R.id.action_checkbook -> {
                binding.navView.setCheckedItem(item)
                fragmentMain = FragmentCheckbooks().setTitleView(binding.appBarMain.txtTitle)
                title = getString(R.string.action_checkbook)
            }

            R.id.action_premium -> {
                openPlansFragment()
                return true
            }

            R.id.action_chart -> {
                startActivity(Intent(this@ActivityMain, ActivityShowChart::class.java))
                return true
            }

            else -> {}
        }
        openNewFragment(fragmentMain, title)
        return true
    }

    /**
     * setIntent makes later reads of intent return this newer one before its data and extras go to
     * the view model.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.onDeepLink(intent.data)
        viewModel.handleIntentExtras(intent.extras)
    }

    /**
     * The toolbar premium item behaves like the drawer's premium item. Every other item goes to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_premium -> {
                openPlansFragment()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume so the exit dialog reflects connectivity after the user
        // returns.
        isNet = UiUtils.isNetworkAvailable(this)
    }


}
