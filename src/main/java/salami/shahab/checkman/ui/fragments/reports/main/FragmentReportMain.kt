/*
 * Shows the report screen: tabs over a ViewPager2 holding check-list report pages picked from the
 * view model's tab state, with an export list page always last, and one floating button whose
 * action depends on export mode. onCreateView inflates the binding, registers the page callback,
 * then collects tabsState and isExportMode while the view is started. Each tabsState emission
 * builds a new adapter and re-attaches the TabLayoutMediator. Page selections are passed to the
 * view model with the page count, and isExportMode picks the button's icon and click action. Child
 * pages call scrollDown and scrollUp to hide and restore the button.
 */
package salami.shahab.checkman.ui.fragments.reports.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.Adapter.AdapterViewPager
import salami.shahab.checkman.ui.fragments.MyFragment
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import salami.shahab.checkman.ui.fragments.reports.DialogFragmentFilter
import salami.shahab.checkman.ui.fragments.reports.FragmentCheckListReport
import salami.shahab.checkman.ui.fragments.reports.create.DialogFragmentCreateReport
import salami.shahab.checkman.ui.fragments.reports.export.FragmentExportList
import app.ui.binding.ExportBinding
import app.navigation.AppScreen
import app.ui.component.FragmentComposeBottomSheet
import app.util2.UiUtils
import app.util2.ViewInsets

@AndroidEntryPoint
class FragmentReportMain : MyFragment(), MyFragment.OnScrollListener {

    private val viewModel: ReportMainViewModel by viewModels()

    private var _binding: ExportBinding? = null
    /**
     * Throws when _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Replaced on every tabsState emission and null until the first one; the page callback reads
     * its item count.
     */
    private var adapterViewPager: AdapterViewPager? = null
    /**
     * Kept so the old mediator can be detached before a new adapter is set and when the view is
     * destroyed.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires; its
     * callback ignores the result.
     */
    private val storageSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    // --- Lifecycle Methods ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // View Binding
        _binding = ExportBinding.inflate(inflater, container, false)

        // Fragment setup
        setScreenName("Export")
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        // Setup UI and Observers
        setupUI()
        // Collection starts after setupUI, so the page callback is already registered when the
        // first adapter is set.
        observeViewModel()

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the help tap as handled; any other item goes to the default
        // handling.
        if (item.itemId == R.id.action_help_icon) {
            DialogFragmentShowHelp(getString(R.string.uri_report))
                .setTitle(getString(R.string.uri_report_title))
                .show(parentFragmentManager, "help")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Only shows a help item already present in the menu; if the menu lacks that id, nothing
        // changes.
        menu.findItem(R.id.action_help_icon)?.isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The mediator and adapter are released while the binding is still set, and _binding is
     * cleared last because those steps read it.
     */
    override fun onDestroyView() {
        // Clean up adapter and binding
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.pager.adapter = null
        super.onDestroyView()
        _binding = null
    }

    // --- UI Setup & Observation ---

    private fun setupUI() {
        binding.tabs.setTabTextColors(
            UiUtils.getColor(context, R.color.dark_white),
            UiUtils.getColor(context, R.color.md_white_1000)
        )

        binding.fabExport.setOnClickListener { onFabClicked() }

        ViewInsets.applyMarginBottomAndSides(binding.fabExport)

        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selections made before the first tabsState arrives are not reported, since the
                // adapter is still null.
                adapterViewPager?.let { pager ->
                    viewModel.onPageChanged(
                        position = position,
                        totalCount = pager.itemCount
                    )
                }
            }
        })
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and restarted on
            // return, so a replayed tabsState rebuilds the pager again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Observe Tabs State
                launch {
                    viewModel.tabsState.collect { state ->
                        setupViewPager(state)
                    }
                }

                // Observe FAB Icon State
                launch {
                    viewModel.isExportMode.collect { isExport ->
                        updateFabIcon(isExport)
                    }
                }
            }
        }
    }

    // --- Event Handling ---

    private fun onFabClicked() {
        lifecycleScope.launch {
            // With export mode off the filter dialog opens; with it on, a failed export check
            // shows the premium sheet, otherwise an optional marketing toast is shown and then the
            // create-report dialog opens.
            if (!viewModel.isExportMode.value) {
                // Case 1: Not in export mode (Show Filter)
                showFilterDialog()
            } else {
                // Case 2: Export mode

                // Check 2a: Premium Check
                if (!viewModel.isCanExportReport()) {
                    showPremiumRequiredScreen()
                } else {

                    // Check 2b: Marketing Check
                    viewModel.getReportMarketingMessage()
                        ?.let { messageRes ->
                            UiUtils.showToast(getString(messageRes), requireContext())
                        }

                    // Check 2c: All checks passed -> Proceed to create file
                    showCreateReportDialog()
                }
            }
        }
    }

    private fun updateFabIcon(isExportMode: Boolean) {
        // For example, isExportMode true gives the export icon and false gives the filter icon,
        // matching the two click branches.
        val iconRes = if (isExportMode) {
            R.drawable.ic_action_export
        } else {
            R.drawable.ic_filter
        }
        binding.fabExport.setImageResource(iconRes)
    }

    // --- ViewPager Logic ---

    private fun addReportFragment(status: Int, titleResId: Int) {
        // The status value is passed straight to the page, and each page sends its scroll events
        // back here.
        val fragment = FragmentCheckListReport(status)
        fragment.setOnScrollListener(this)
        adapterViewPager?.addFrag(fragment, resources.getString(titleResId))
    }

    private fun setupViewPager(tabsState: ReportTabsUiState) {
        // cleanList empties the new adapter before pages are added, so tabs never pile up across
        // emissions.
        adapterViewPager =
            AdapterViewPager(childFragmentManager, lifecycle).apply { cleanList() }

        // 1. Conditional Tabs (numbers are check status codes)
        if (tabsState.showExpend) {
            // Tab order follows these checks. With only showPass and showPay set, the pages are
            // pass, pay, then the export list, three in all.
            addReportFragment(5, R.string.expendi)
        }
        if (tabsState.showRefund) {
            addReportFragment(4, R.string.Refundi)
        }
        if (tabsState.showPass) {
            addReportFragment(3, R.string.pass)
        }
        if (tabsState.showBack) {
            addReportFragment(2, R.string.back)
        }
        if (tabsState.showGet) {
            // The get and pay tabs both pass 0, followed by a second argument of 1 or 0, so they
            // are built here instead of through addReportFragment.
            val f = FragmentCheckListReport(0, 1)
            f.setOnScrollListener(this)
            adapterViewPager?.addFrag(f, resources.getString(R.string.geti))
        }
        if (tabsState.showPay) {
            val f = FragmentCheckListReport(0, 0)
            f.setOnScrollListener(this)
            adapterViewPager?.addFrag(f, resources.getString(R.string.payi))
        }

        // 2. Always Show Export List Fragment
        adapterViewPager?.addFrag(
            FragmentExportList().setOnScrollListener(this),
            getString(R.string.report_)
        )

        // 3. Apply Adapter
        tabLayoutMediator?.detach()
        // The old mediator was detached just above, so it stops following the pager before the
        // adapter is swapped.
        binding.pager.adapter = adapterViewPager
        // Keeps one page on each side of the current one built.
        binding.pager.offscreenPageLimit = 1

        // 4. Attach TabLayout
        tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = adapterViewPager?.getItemTitle(position)
        }.apply { attach() }
    }

    // --- Dialogs & Actions ---

    private fun showFilterDialog() {
        val dialogFragmentFilter = DialogFragmentFilter()
        // The dialog gets a copy, so its edits don't touch the stored filter object; a null result
        // from the dialog leaves the filter unchanged.
        dialogFragmentFilter.setInitialFilter(viewModel.filterState.value.copy())
        dialogFragmentFilter.onFilterSet = { filter ->
            filter?.let { viewModel.updateFilter(it) }
        }
        dialogFragmentFilter.show(parentFragmentManager, "filter")
    }

    private fun showCreateReportDialog() {
        val dialogCreateReport = DialogFragmentCreateReport()
        // The create dialog gets the current filter itself, not a copy.
        dialogCreateReport.setFilter(viewModel.filterState.value)
        dialogCreateReport.onCreateFileDone = {
            UiUtils.showMessage(resources.getString(R.string.save_report), activity)
        }
        dialogCreateReport.show(parentFragmentManager, "showCreateReport")
    }

    private fun showPremiumRequiredScreen() {
        val bottomSheet = FragmentComposeBottomSheet(
            AppScreen.PremiumRequiredBottomSheet.name,
            true
        )
        bottomSheet.show(parentFragmentManager, "premiumRequired")
    }

    // --- Helper Methods ---

    // Hides the FAB and shows it again after 15 seconds
    private fun hideFabButton() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Hides only if the button is visible, so scrolling down again while it is hidden
            // starts no second timer; after 15000 ms it is shown again unless scrollUp has already
            // done so.
            if (binding.fabExport.visibility == View.VISIBLE) {
                binding.fabExport.hide()
                // The wait runs in the view's lifecycle scope, so it is cancelled with the view
                // and never reaches a cleared binding.
                delay(15000)
                showFabButton()
            }
        }
    }

    private fun showFabButton() {
        // Only a button whose visibility is GONE is shown, so a visible button is left alone.
        if (binding.fabExport.visibility == View.GONE) {
            binding.fabExport.show()
        }
    }

    override fun scrollDown() {
        hideFabButton()
    }

    override fun scrollUp() {
        showFabButton()
    }

    companion object
}
