/*
 * Hosts the main tabbed screen: a pager with the receive list, the pay list and the home page,
 * plus a FAB for adding checks. The child pages report scrolling through OnScrollListener, which
 * hides the FAB and brings it back after a delay. On every resume the premium state is recomputed,
 * and the analytics user type and messaging topics are set from that state and a stored counter.
 * The same counter decides whether the FAB opens the add screen or shows a buy prompt, and whether
 * a one-time reminder dialog appears.
 */
package salami.shahab.checkman.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import databinding.FragmentMainsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import salami.shahab.checkman.Adapter.AdapterViewPager
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.activities.ActivityAdd
import salami.shahab.checkman.activities.ActivityBuy
import salami.shahab.checkman.activities.ActivityMain
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.fragments.dialog.DialogFragmentReminderAddCheck
import salami.shahab.checkman.fragments.dialog.DialogFragmentSort
import salami.shahab.checkman.helper.EventHelper
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.TinyDB

class FragmentMains : MyFragment(), MyFragment.OnScrollListener {

    private var viewBinding: FragmentMainsBinding? = null

    companion object {
        /**
         * Shared by all instances and updated on every page change, so that rebuilding the pager
         * after a sort returns to the page the user was on.
         */
        @JvmField
        var currentPage = 3
    }

    /**
     * The pending delayed re-show of the FAB; it is replaced on each hide and cancelled in
     * onDestroyView.
     */
    private var hiddenFabJob: Job? = null

    private val binding: FragmentMainsBinding
        get() = viewBinding!!

    /**
     * Set in onCreateView, which runs before onResume and before any FAB click, so the lateinit is
     * always initialized when those read it.
     */
    private lateinit var tinyDb: TinyDB

    private fun hideFabLater() {
        viewBinding?.apply {
            if (binding.fab.visibility == View.VISIBLE) {
                binding.fab.hide()
                // Cancelling the previous timer keeps only one pending re-show, so the 15 seconds
                // count from the last hide.
                hiddenFabJob?.cancel()
                // Shows the FAB again after 15 seconds
                hiddenFabJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(15000)
                    showFab()
                }
            }
        }
    }

    private fun showFab() {
        viewBinding?.apply {
            // The hide() call above leaves the FAB GONE, and that state is what this check looks
            // for; the viewBinding check skips it once the view is destroyed.
            if (binding.fab.visibility == View.GONE) {
                binding.fab.show()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Does not inflate a menu; it only reveals the sort item if the host menu already contains
        // it.
        menu.findItem(R.id.action_sort)?.isVisible = true
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so a purchase made on another screen is picked up when the
        // user returns here.
        ActivityMain.premium = Helper.checkDatabaseSignature()
        setUpUserProperty()
    }

    private fun setUpUserProperty() {
        if (ActivityMain.premium) {
            BaseApplication.analytics.setUserProperty("user_type", "1")
            FirebaseMessaging.getInstance().subscribeToTopic("Premium")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Free")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Limited")
            Logger.debug("setUpUserProperty: is PREMIUM")
        } else {
            BaseApplication.analytics.setUserProperty("user_type", "0")
            FirebaseMessaging.getInstance().subscribeToTopic("Free")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Premium")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Limited")
            Logger.debug("setUpUserProperty: is FREEEE")
        }
        // This block runs last, so a count above 35 overrides the premium or free type: for
        // example, a premium user with count 36 ends up as type 2 on the Limited topic.
        val count = tinyDb.getInt("KEY_LIMITED", 0)
        if (count > 35) {
            BaseApplication.analytics.setUserProperty("user_type", "2")
            FirebaseMessaging.getInstance().subscribeToTopic("Limited")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Premium")
            FirebaseMessaging.getInstance().unsubscribeFromTopic("Free")
            Logger.debug("setUpUserProperty: is LIMITED")
        }
    }

    private fun onFabClick(fragment: FragmentMains, it: View) {
        val count = fragment.tinyDb.getInt("KEY_LIMITED", 0)
        if (!ActivityMain.premium) {
            Logger.info("onClick: count=$count")
            // For a non-premium user the add screen opens while the count is below 35, and the
            // limit message is added for counts below 8 or above 27 (count 5 or 30 shows it, 15
            // does not); at 35 or more only the buy snackbar appears.
            if (count < 35) {
                fragment.startActivity(Intent(fragment.activity, ActivityAdd::class.java))
                if (count < 8 || count > 27)
                    Helper.showMessage(fragment.getString(R.string.limited), fragment.requireContext())
            } else {
                fragment.showLimitedSnackbar()
            }
        } else {
            fragment.startActivity(Intent(fragment.activity, ActivityAdd::class.java))
        }
    }

    private fun setupViewPager() {
        // Uses the child fragment manager because the pages belong to this fragment.
        val adapter = AdapterViewPager(childFragmentManager)
        adapter.addFragment(FragmentListCheckMain().apply {
            setListType(1)
            setOnScrollListener(this@FragmentMains)
        }, resources.getString(R.string.geti))
        adapter.addFragment(FragmentListCheckMain().apply {
            setListType(0)
            setOnScrollListener(this@FragmentMains)
        }, resources.getString(R.string.payi))
        adapter.addFragment(FragmentHome().setOnScrollListener(this), resources.getString(R.string.main))
        // Clearing the adapter first detaches the pager from the old pages before the new adapter
        // is attached, so a call after a sort rebuilds the lists with fresh fragments.
        binding.viewPager.adapter = null
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = currentPage
        adapter.i()
        Logger.debug("setupViewPager: ")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_sort) {
            val dialogFragmentSort = DialogFragmentSort()
            dialogFragmentSort.setOnSelectListener({
                // Rebuilds all pages after a sort choice, and the currentPage field puts the user
                // back on the same tab.
                setupViewPager()
            })
            dialogFragmentSort.show(parentFragmentManager, "sort")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMainsBinding.inflate(inflater, container, false)
        // Must run before showReminderIfNeeded and before the FAB listener can fire, since both
        // read the stored counter through it.
        tinyDb = TinyDB(requireContext())
        logScreenView("Main")
        setupViewPager()
        binding.tabLayout.setTabTextColors(
            Helper.getColor(requireContext(), R.color.dark_white),
            Helper.getColor(requireContext(), R.color.md_white_1000)
        )
        // Links the tabs to the pager after the adapter is set, so the tab titles come from that
        // adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        showReminderIfNeeded()
        binding.fab.setOnClickListener { onFabClick(this@FragmentMains, it) }
        setHasOptionsMenu(true)
        return binding.root
    }

    private fun showReminderIfNeeded() {
        // The flag is written only when the dialog is shown, so the dialog appears at most once,
        // and only after the counter is above zero.
        val shouldShow = tinyDb.getBoolean("KEY_SHOW_REMINDERRRRRRRssa", false)
        if (!shouldShow) {
            val count = tinyDb.getInt("KEY_LIMITED", 0)
            Logger.info("onCreateView:count $count")
            if (count > 0) {
                tinyDb.putBoolean("KEY_SHOW_REMINDERRRRRRRssa", true)
                showReminderDialog()
            }
        }
    }

    private fun showReminderDialog() {
        val dialogFragmentAlert = DialogFragmentAlert()
        dialogFragmentAlert.setMessage(getString(R.string.add_check_reminder))
        dialogFragmentAlert.setPositiveText(getString(R.string.set_reminder))
        dialogFragmentAlert.setListener(object : DialogFragmentAlert.ClickListener {
            override fun onNegativeClick(view: View) {

            }

            // Only the positive action does anything: it opens the add-reminder dialog, while the
            // negative and never actions just close the alert.
            override fun onPositiveClick(view: View) {
                DialogFragmentReminderAddCheck().show(parentFragmentManager, "addReminder")
            }

            override fun onNeverClick(view: View) {
            }
        })
        dialogFragmentAlert.show(parentFragmentManager, "showReminder")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending re-show so it cannot run after the binding is cleared.
        hiddenFabJob?.cancel()
        viewBinding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is not saved
    }

    /**
     * Called by the list and home pages through the listener passed to them in setupViewPager.
     */
    override fun onScrollDown() {
        hideFabLater()
    }

    override fun onScrollUp() {
        showFab()
    }

    private fun showLimitedSnackbar() {
        // The snackbar stays until dismissed, and its action leads to the purchase screen.
        Helper.showSnackbarWithAction(
            binding.snackbarParent, resources.getString(R.string.limited),
            getString(R.string.pro), requireContext(), Snackbar.LENGTH_INDEFINITE
        ) { onBuyClick(this@FragmentMains, it) }
    }

    private fun onBuyClick(fragment: FragmentMains, it: View) {
        fragment.startActivity(Intent(fragment.activity, ActivityBuy::class.java))
        EventHelper.logEvent("Buy", "click Buy from snack", "clicked")
    }
}
