/*
 * Shows checks in a tab pager with one tab for each check type enabled in a filter shared across
 * instances, followed by a final tab for exported files. The page-change callback records whether
 * the final tab is selected, and the floating button acts on that: on check tabs it opens a filter
 * dialog, and on the final tab it checks free space and then opens a report-creation dialog. Both
 * dialogs call back into setupTabs, which rebuilds the adapter and the tab mediator. Child list
 * fragments report scrolling, which hides or shows the button. The nested ListOfChecks loads one
 * list per enabled type when it is constructed.
 */
package salami.shahab.checkman.ui.fragments.reports

import adapters.TabPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentReportMainBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import model.FilterModel
import model.FilterSerializer
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.CheckLocalDataSource
import salami.shahab.checkman.ui.fragments.MyFragment
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import utils.AppUtils
import utils.CheckItemList

@AndroidEntryPoint
class FragmentReportMain : Hilt_FragmentReportMain(), MyFragment.OnScrollListener {
    /**
     * Non-null from onCreateView until onDestroyView; every binding!! below depends on being
     * called inside that window.
     */
    private var binding: FragmentReportMainBinding? = null
    /**
     * True when the selected page is the final, export tab; onFabClicked picks which dialog to
     * open from it.
     */
    private var lastPage = false
    private var currentPage = 0
    /**
     * Kept so the current mediator can be detached before a new adapter is set, and again when the
     * view is destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReportMainBinding.inflate(inflater, container, false)
        setToolbarTitle("Export")
        binding!!.tabLayout.setTabTextColors(
                AppUtils.getColor(context, R.color.grey),
                AppUtils.getColor(context, R.color.tv))
        binding!!.fab.setOnClickListener { onFabClicked(this, it) }
        binding!!.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageSelected(position: Int) {
                currentPage = position
                // With all six types enabled the adapter has 7 pages, so position 6 gives lastPage
                // = true and the documents icon, while 0 to 5 show the filter icon. Without an
                // adapter the count falls back to 0, the comparison is against -1, and lastPage
                // stays false.
                lastPage = position == (binding!!.viewPager.adapter?.itemCount ?: 0) - 1
                binding!!.fab.setImageResource(if (lastPage) R.drawable.documents_24 else R.drawable.ic_filter_24)
            }
        })
        setupTabs()
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is not inflated here, so action_help must already be in the menu passed in.
        val menuItem = menu.findItem(R.id.action_help)
        menuItem.isVisible = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_help) {
            val title = getString(R.string.help_report_main_title)
            val info = getString(R.string.help_report_main_info)
            DialogFragmentShowHelp(title).setDescription(info).show(parentFragmentManager, "help")
        }
        // The help dialog is opened in addition to, not instead of, the default handling by super.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The mediator is detached before the adapter is dropped, and binding is cleared last
        // because the lines before it still read it.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding!!.viewPager.adapter = null
        binding = null
    }

    private fun setupTabs() {
        // A new adapter is built on each call, on the child fragment manager and this fragment's
        // lifecycle, so the pages are child fragments of this one.
        val adapter = TabPagerAdapter(childFragmentManager, lifecycle)
        adapter.clearFragments()
        // Tab order is fixed: 5, 4, 3, 2, then received and cleared, each added only when its
        // filter flag is set. The export tab is always added last, which is what the lastPage test
        // depends on.
        if (filter.isType5) {
            val fragment = FragmentCheckListReport(5)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.draft))
        }
        if (filter.isType4) {
            val fragment = FragmentCheckListReport(4)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.checked))
        }
        if (filter.isType3) {
            val fragment = FragmentCheckListReport(3)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.premixed))
        }
        if (filter.isType2) {
            val fragment = FragmentCheckListReport(2)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.debt))
        }
        if (filter.isType1) {
            val fragment = FragmentCheckListReport(0, 1)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.received))
        }
        if (filter.isType0) {
            val fragment = FragmentCheckListReport(0, 0)
            fragment.setScrollListener(this)
            adapter.addFragment(fragment, resources.getString(R.string.cleared))
        }
        // setScrollListener returns the fragment, so it is chained straight into addFragment.
        val fragment = FragmentExportList().setScrollListener(this)
        adapter.addFragment(fragment, getString(R.string.exported))
        // setupTabs also runs again from the dialog callbacks, so the old mediator is detached
        // before the adapter is replaced.
        tabLayoutMediator?.detach()
        binding!!.viewPager.adapter = adapter
        // One page on each side of the current page is kept alive.
        binding!!.viewPager.offscreenPageLimit = 1
        // Each tab takes its title from the adapter's page title at the same position.
        tabLayoutMediator = TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager) { tab, position -> configureTab(adapter, tab, position)}.apply { attach() }
    }

    private fun configureTab(adapter: TabPagerAdapter, tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.getPageTitle(position)
    }

    // Hides the fab and brings it back after 15 seconds
    private fun hideFabButton() {
        // The coroutine is bound to the view lifecycle, so it is cancelled with the view and its
        // delayed showFab cannot run after binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a visible button starts the hide; it comes back after 1000 * 15 = 15000 ms.
            if (binding!!.fab.visibility == View.VISIBLE) {
                binding!!.fab.hide()
                delay((1000 * 15).toLong())
                showFab()
            }
        }
    }

    private fun showFab() {
        // Shows the button only when its visibility is GONE; any other state is left unchanged.
        if (binding!!.fab.visibility == View.GONE) binding!!.fab.show()
    }

    /*---------------------------------------------------------------------------------
                                        overrides
      ---------------------------------------------------------------------------------*/
    override fun onScrollUp() = showFab()
    /**
     * Child list fragments call these two methods because setupTabs registers this fragment as
     * their scroll listener.
     */
    override fun onScrollDown() = hideFabButton()

    /*---------------------------------------------------------------------------------
                                        static stuff
      ---------------------------------------------------------------------------------*/
    companion object {
        // Held in the companion object, so every instance of the fragment reads and replaces the
        // same filter for as long as the process lives.
        var filter = FilterModel()

        // All six type flags start true, so the first setupTabs shows every check tab.
        init {
            filter.isType5 = true
            filter.isType4 = true
            filter.isType3 = true
            filter.isType2 = true
            filter.isType1 = true
            filter.isType0 = true
        }

        // The fragment instance comes in as the context parameter; lastPage decides between the
        // filter dialog and report creation.
        private fun onFabClicked(context: FragmentReportMain, view: View) {
            if (!context.lastPage) {
                val dialogFilter = DialogFragmentFilter()
                AppLogger.info("filter to show dialog =" + FilterSerializer.serialize(filter))
                dialogFilter.setFilter(filter)
                dialogFilter.setOnFilterChangedListener { newFilter: FilterModel? ->
                    filter = newFilter!!
                    AppLogger.info("filter new =" + FilterSerializer.serialize(filter))
                    context.setupTabs()
                }
                dialogFilter.show(context.parentFragmentManager, "filter")
            } else {
                // The report dialog opens only when checkFreeSpace returns true; otherwise that
                // method has already shown the alert.
                if (!context.checkFreeSpace()) return
                val dialogCreateReport = DialogFragmentCreateReport()
                dialogCreateReport.setFilter(filter, context.requireContext())
                dialogCreateReport.setOnCreateFileDone {
                    AppUtils.showMessage(context.resources.getString(R.string.file_created),
                            context.view)
                    // Tabs are rebuilt after a file is created so the export tab is recreated
                    // along with the others.
                    context.setupTabs() }
                dialogCreateReport.show(context.parentFragmentManager,
                        "showCreateReport")
            }
        }
    }

    /**
     * Returns true only when getFreeSpace reports more than 1. Otherwise it shows an alert whose
     * positive button opens storage settings, and returns false.
     */
    private fun checkFreeSpace(): Boolean {
        val size = AppUtils.getFreeSpace()
        AppLogger.info("hasFreeSpace: $size")
        if (size > 1) return true else {
            val dialogFullStorage = DialogFragmentAlert()
            dialogFullStorage.setIconType(8).setTitle(resources.getString(R.string.error))
                    .setMessage(AppUtils.getString(context, R.string.full_storage))
                    .setPositiveButton(AppUtils.getString(context, R.string.setting))
                    .setClickListener(object : DialogFragmentAlert.ClickListener {
                        override fun onPositiveClick(view: View) {
                            try {
                                // If the internal storage settings screen cannot be started, the
                                // exception is caught and the general settings screen is opened
                                // instead.
                                startActivityForResult(Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 0)
                            } catch (exception: java.lang.Exception) {
                                startActivityForResult(Intent(Settings.ACTION_SETTINGS), 0)
                            }
                        }

                        override fun onNeutralClick(view: View) = Unit
                        override fun onNegativeClick(view: View) = Unit
                    })
            dialogFullStorage.show(childFragmentManager, "dialogFull")
        }
        // Reached only on the low-space branch, since the other branch has already returned true.
        return false
    }

    /**
     * Queries the database once, during construction, for each type enabled in the given filter;
     * lists for disabled types remain empty.
     */
    class ListOfChecks(private val filterModel: FilterModel, private val context: Context) {
        private var type5Checks = CheckItemList()
        private var type4Checks: CheckItemList
        private var type0Checks: CheckItemList
        private var type1Checks: CheckItemList
        private var type3Checks: CheckItemList
        private var type2Checks: CheckItemList
        fun getTypeTwoChecks(): CheckItemList {
            return type2Checks
        }

        fun getTypeFiveChecks(): CheckItemList {
            return type5Checks
        }

        val typeOneChecks: CheckItemList
            get() = type1Checks

        fun getTypeThreeChecks(): CheckItemList {
            return type3Checks
        }

        val typeZeroChecks: CheckItemList
            get() = type0Checks

        fun getTypeFourChecks(): CheckItemList {
            return type4Checks
        }

        /**
         * Each enabled type is passed to getChecks as its own number together with the serialized
         * filter; received and cleared use 1 and 0 directly here.
         */
        private fun loadChecks() {
            val dataSource = CheckLocalDataSource(context)
            if (filterModel.isType4) type4Checks = dataSource.getChecks(4, FilterSerializer.serialize(filterModel))
            if (filterModel.isType2) type2Checks = dataSource.getChecks(2, FilterSerializer.serialize(filterModel))
            if (filterModel.isType3) type3Checks = dataSource.getChecks(3, FilterSerializer.serialize(filterModel))
            if (filterModel.isType5) type5Checks = dataSource.getChecks(5, FilterSerializer.serialize(filterModel))
            if (filterModel.isType1) type1Checks = dataSource.getChecks(1, FilterSerializer.serialize(filterModel))
            if (filterModel.isType0) type0Checks = dataSource.getChecks(0, FilterSerializer.serialize(filterModel))
        }

        /**
         * Runs after the property initializers, so every list exists before loadChecks replaces
         * the enabled ones.
         */
        init {
            type4Checks = CheckItemList()
            type1Checks = CheckItemList()
            type0Checks = CheckItemList()
            type3Checks = CheckItemList()
            type2Checks = CheckItemList()
            loadChecks()
        }
    }
}
