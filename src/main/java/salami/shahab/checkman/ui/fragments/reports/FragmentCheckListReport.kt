/*
 * Shows one filtered list of checks for a single status and, for active checks, a single direction
 * (get or pay), together with its count, total amount and an empty-state message. The parent
 * fragment's shared view model supplies the filter, and each new filter value is passed to this
 * fragment's own view model through filterChecks. The resulting check list and total are collected
 * back into the adapter, the header views and analytics. Row taps open a detail dialog, and row
 * menus change a check's status or type before handing it to archiveCheck, or delete it through
 * removeCheck.
 */
package salami.shahab.checkman.ui.fragments.reports

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.CheckListReportsBinding
import app.util2.Analytics
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.applyClippedPaddingBottomAndSides
import app.util2.applyHorizontalPadding
import app.util2.formatCount
import app.viewmodel.ChecksViewModel
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.toBundle
import salami.shahab.checkman.ui.Adapter.AdapterCheckMain
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentPassiveCheck
import salami.shahab.checkman.ui.fragments.reports.main.ReportMainViewModel

// checkStatus: 0 active, 2 back, 3 pass, 4 refund, 5 expend; checkType: 1 get, 0 pay
@AndroidEntryPoint
class FragmentCheckListReport(
    private val checkStatus: Int = 0,
    private val checkType: Int = 1,
) : Hilt_FragmentCheckListReport() {

    /**
     * Holds the binding only while the view exists; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var _binding: CheckListReportsBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, so it may
     * only be used while the view is alive.
     */
    private val binding get() = _binding!!

    /**
     * Created in initialList and dropped in onDestroyView; the collectors reach it through
     * adapter?., so a missing adapter only skips the list update.
     */
    private var adapter: AdapterCheckMain? = null
    private val viewModel: ChecksViewModel by viewModels()
    /**
     * Scoped to the parent fragment rather than this one, so the filter state comes from the
     * parent's instance of ReportMainViewModel.
     */
    private val sharedViewModel: ReportMainViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CheckListReportsBinding.inflate(layoutInflater, container, false)

        //view
        binding.lst.layoutManager = LinearLayoutManager(requireContext())
        // Hooks the scroll detector onto the list before the adapter is attached.
        setRecyclerViewDetectScroller(binding.lst)

        // The adapter must exist before the collectors start, or their first emission would reach
        // a null adapter and the rows would not be shown.
        initialList()
        // Starts the three collectors, which are all bound to the view lifecycle, so they stop
        // when the view is destroyed.
        observableData()

        //padding
        binding.lst.applyClippedPaddingBottomAndSides()
        binding.viewTotal.applyHorizontalPadding()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these releases the views and the adapter once the view is gone; the fragment
        // itself may outlive its view.
        _binding = null
        adapter = null
    }

    private fun initialList() {
        try {
            // The stored date type (default 0) is passed to the adapter as calendarType to choose
            // how dates are rendered.
            val pref = PreferenceStore(requireContext())
            val dateType = pref.getInt("KEY_DATE_TYPE", 0)

            // Logs the screen name first, so it is sent even if building the adapter later throws.
            setScreenEvent()
            adapter = AdapterCheckMain(
                context = requireContext(),
                calendarType = dateType,
                checkStatus = checkStatus,
                onClickOnItem = { checkAndBank ->
                    openDialogCheck(checkAndBank)
                },
                onClickOnMenuItem = { checkAndBank, v ->
                    openMenu(checkAndBank, v)
                }
            )
            binding.lst.adapter = adapter
        } catch (e: Exception) {
            // Any failure is only printed, which leaves the list without an adapter.
            e.printStackTrace()
        }
    }

    private fun observableData() {
        // Each collector runs only while the view is at least STARTED, stops on stop and restarts
        // on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted list updates the rows, the empty view, the count label and the
                // count analytics together, so they always describe the same list.
                viewModel.checks.collect { checkList ->
                    Logger.log("checkList= observe checkType=" + checkType + " checkStatus=" + checkStatus)
                    adapter?.submitList(checkList)
                    showViewThereIsnotAnyCheck(checkList.isEmpty())
                    setTextCheckCountAndColour(checkList.size)
                    storeEvents(checkList.size)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The value emitted here is displayed as the total amount and also reported,
                // converted to Double, as the amount analytic.
                viewModel.latestDate.collect {
                    binding.totalAmount.text = it.formatCount()
                    storeEventsAmount(it.toDouble())
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the handling of a previous filter value if a newer one
                // arrives first; every value goes to filterChecks together with this fragment's
                // fixed type and status.
                sharedViewModel.filterState.collectLatest { it ->
                    viewModel.filterChecks(
                        checkType,
                        checkStatus,
                        it
                    )
                }
            }
        }
    }

    private fun openDialogCheck(checkAndBank: CheckModel.CheckAndBank) {
        // Active checks (status 0) get the full check dialog through constructor arguments; every
        // other status gets the passive dialog, configured through properties. In both cases
        // update goes to archiveCheck and removal goes to removeCheck.
        val frg = if (checkStatus == 0) {
            DialogFragmentCheck(
                onUpdateCheck = { viewModel.archiveCheck(it) },
                onRemoveCheck = { viewModel.removeCheck(it) },
                checkAndBank = checkAndBank
            )
        } else {
            DialogFragmentPassiveCheck().apply {
                this.checkAndBank = checkAndBank
                onRemoveCheck = { viewModel.removeCheck(it) }
                onUpdateCheck = { viewModel.archiveCheck(it) }
            }
        }
        frg.show(parentFragmentManager, "DialogShowCheck")
    }

    private fun openMenu(checkAndBank: CheckModel.CheckAndBank, view: View) {
        // The menu follows the same active/passive split as the detail dialog.
        if (checkStatus == 0) {
            openMenuActive(view, checkAndBank.check)
        } else {
            openMenuPassive(view, checkAndBank.check)
        }
    }

    private fun openMenuActive(view: View, check: CheckModel) {
        val popup = PopupMenu(context, view)
        // Which menu is shown depends on the check's own type, not on this fragment's checkType.
        if (check.type == 1) {
            popup.menuInflater.inflate(R.menu.menu_get, popup.menu)
        } else {
            popup.menuInflater.inflate(R.menu.menu_pay, popup.menu)
        }
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                // Deletion happens only after the user confirms in the alert dialog.
                R.id.action_delet -> {
                    showDialog(
                        getString(R.string.dialog_delet_desc),
                        getString(R.string.remove),
                        onClickPos = {
                            viewModel.removeCheck(check)
                            UiUtils.showToast(R.string.check_removed, requireContext())
                        })
                }

                R.id.action_edit -> {
                    // Edit and copy both open ActivityAdd with the check's fields as extras; they
                    // differ only in the ACTION value, 11 for edit and 10 for copy.
                    val intent = Intent(context, ActivityAdd::class.java).apply {
                        putExtra("ACTION", 11)
                        val b = check.toBundle()
                        putExtras(b)
                    }
                    startActivity(intent)
                }

                R.id.action_copy -> {
                    val intent = Intent(context, ActivityAdd::class.java).apply {
                        putExtra("ACTION", 10)
                        val b = check.toBundle()
                        putExtras(b)
                    }
                    startActivity(intent)
                }

                // Each status action sets status on the clicked row's CheckModel and only then
                // calls archiveCheck, so the saved check carries the new status. Pass is the only
                // one that also calls UiUtils.refresh.
                R.id.action_toPass -> {
                    showDialog(
                        getString(R.string.dialog_toPass_desc),
                        getString(R.string.dialog_toPass_title),
                        onClickPos = {
                            check.status = 3
                            viewModel.archiveCheck(check)
                            UiUtils.showToast(R.string.check_save_pass, requireContext())

                            UiUtils.refresh(context)
                        })
                }

                R.id.action_toBack -> {
                    showDialog(
                        getString(R.string.dialog_toBack_desc),
                        getString(R.string.dialog_toBack_title),
                        onClickPos = {
                            check.status = 2
                            viewModel.archiveCheck(check)
                            UiUtils.showToast(R.string.check_save_back, requireContext())
                        })
                }

                R.id.action_refund -> {
                    showDialog(
                        getString(R.string.dialog_toRefund_desc),
                        getString(R.string.dialog_toRefund),
                        onClickPos = {
                            check.status = 4
                            viewModel.archiveCheck(check)
                            UiUtils.showToast(R.string.check_save_refund, requireContext())
                        })
                }

                R.id.action_expend -> {
                    // Expend first asks for a counterparty; the positive and negative buttons do
                    // nothing, and only choosing a name sets status 5, stores that name in
                    // counterparty and archives the check.
                    val party = DialogFragmentCounterParty()
                    party.setTitleVisibility(View.GONE)
                        .setListener(object : DialogFragmentCounterParty.ClickListener {
                            override fun onClickPositive(view1: View) {}
                            override fun onClickNegative(view1: View) {}

                            override fun onSelectName(person: String) {
                                check.status = 5
                                check.counterparty = person
                                viewModel.archiveCheck(check)
                                UiUtils.showToast(R.string.check_save_expend, requireContext())
                            }
                        })
                    party.show(parentFragmentManager, "dilalog")
                }
            }
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    private fun openMenuPassive(view: View, check: CheckModel) {
        // Passive checks use a single menu, whatever their type.
        val popup = PopupMenu(context, view)
        popup.menuInflater.inflate(R.menu.menu_list_item_passive, popup.menu)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                // Moving a check to pay sets type 0 and status 0, which makes it active again, and
                // leaves checkbook_id unchanged.
                R.id.actionPay -> {
                    showDialog(
                        getString(R.string.dialog_to_pay_title),
                        getString(R.string.dialog_to_pay_desc),
                        onClickPos = {
                            check.type = 0
                            check.status = 0
                            viewModel.archiveCheck(check)
                            UiUtils.showToast(R.string.check_changed_to_pay, requireContext())
                        })
                }

                // Moving a check to get also resets checkbook_id to 0, besides setting status 0
                // and type 1.
                R.id.actionGet -> {
                    showDialog(
                        getString(R.string.dialog_to_get_title),
                        getString(R.string.dialog_to_get_desc),
                        onClickPos = {
                            check.status = 0
                            check.type = 1
                            check.checkbook_id = 0
                            viewModel.archiveCheck(check)
                            UiUtils.showToast(R.string.check_changed_to_get, requireContext())
                        })
                }

                R.id.action_phone -> {
                    showDialog(
                        getString(R.string.dialog_call_title),
                        getString(R.string.do_you_want_to_call, check.payTo),
                        onClickPos = {
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${check.phoneNumber}"))
                            startActivity(intent)
                        })
                }

                R.id.action_delet -> {
                    showDialog(
                        getString(R.string.dialog_delet_desc),
                        getString(R.string.remove),
                        onClickPos = {
                            viewModel.removeCheck(check)
                            UiUtils.showToast(R.string.check_removed, requireContext())
                        })
                }

            }
            return@setOnMenuItemClickListener true
        }
        popup.show()
    }

    private fun setScreenEvent() {
        // Builds the analytics screen name from the fragment's status and type: status 0 with type
        // 0 gives "report_pay", status 3 gives "report_pass", and an unlisted status such as 1
        // gives "report_no_found".
        val reportType = when (checkStatus) {
            0 ->
                if (checkType == 1) "get"
                else "pay"

            2 -> "back"
            3 -> "pass"
            4 -> "refund"
            5 -> "expend"
            else -> "no_found"
        }
        setScreenName("report_$reportType")
    }

    /**
     * The count label is always updated, while the color is applied only to the amount and unit
     * texts.
     */
    internal fun setTextCheckCountAndColour(countOfChecks: Int) {
        binding.totalCheck.text = getString(R.string.total_, countOfChecks)

        // Maps each status to a color, with status 0 split by type; status 5 reuses the get color
        // and status 4 reuses the pay color.
        val map = mapOf(
            0 to if (checkType == 1) R.color.get else R.color.pay,
            2 to R.color.back,
            3 to R.color.pass,
            5 to R.color.get,
            4 to R.color.pay,
        )
        // A status missing from the map, for example 1, falls back to the get color.
        val color = UiUtils.resolveColor(requireContext(), map[checkStatus] ?: R.color.get)
        binding.totalAmount.setTextColor(color)
        binding.unitText.setTextColor(color)
    }

    /**
     * Shows a yes/no alert. The negative text defaults to the app's "no" string, and only the
     * positive button runs onClickPos.
     */
    private fun showDialog(
        desc: String,
        pos: String,
        neg: String = getString(R.string.no),
        onClickPos: () -> Unit
    ) {
        DialogFragmentAlert().apply {
            setDesc(desc)
            setPosText(pos)
            setNegText(neg)
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(view: View) {
                    onClickPos()
                }

                override fun onClickNegative(view: View) {}
                override fun onClickNever(view: View) {}
            })
            // Unlike the check dialogs, this alert goes on the child fragment manager, so it
            // belongs to this fragment.
            show(this@FragmentCheckListReport.childFragmentManager, "dilalog")
        }
    }

    internal fun showViewThereIsnotAnyCheck(isCheckListEmpty: Boolean) {
        if (isCheckListEmpty) {
            binding.noDataView.visibility = View.VISIBLE
            // Chooses the word inserted into the empty-list message. Status 0 uses the get or pay
            // string, status 2 uses the back string on its own, statuses 3–5 add a literal suffix
            // to their string, and any other status uses a fixed literal.
            val title = when (checkStatus) {
                0 ->
                    if (checkType == 1) getString(R.string.geti) else getString(R.string.payi)

                2 -> getString(R.string.back)
                3 -> getString(R.string.pass) + " ای"
                4 -> getString(R.string.Refundi) + " ای"
                5 -> getString(R.string.expendi) + " ای"
                else -> "چکی"
            }
            binding.emptyText.text = getString(R.string.there_is_not_any_check_in_this_filter, title)
        } else {
            // Hides the empty view again as soon as a later emission has checks.
            binding.noDataView.visibility = View.GONE
        }
    }

    internal fun storeEvents(checkCount: Int) {
        // Active lists report their count per check type, while every other list reports it per
        // status.
        if (checkStatus == 0) {
            Analytics.setCheckCount(checkType, checkCount.toDouble())
        } else {
            Analytics.setCheckStatusCount(checkStatus, checkCount.toDouble())
        }
    }

    internal fun storeEventsAmount(checkCount: Double) {
        // An amount is reported only for non-active statuses, so active get and pay lists send no
        // amount analytic.
        if (checkStatus != 0) {
            Analytics.setCheckStatusAmount(checkStatus, checkCount)
        }
    }
}
