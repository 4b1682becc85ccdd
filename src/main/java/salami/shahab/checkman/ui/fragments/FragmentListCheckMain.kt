package salami.shahab.checkman.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import kotlinx.coroutines.launch
import app.ui.binding.ChecksListBinding
import app.util2.Analytics
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.applyHorizontalPadding as setupHorizontalPadding
import app.util2.ViewInsets.applyClippedPaddingBottomAndSides as setupViewsForEdgeToEdgeDisplay
import app.viewmodel.ChecksViewModel
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.toBundle
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager
import salami.shahab.checkman.ui.Adapter.AdapterCheckMain
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentPassiveCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

@AndroidEntryPoint
class FragmentListCheckMain(private val checkStatus: Int = 0, private val checkType: Int = 1) :
    BaseFragment() {

    val viewModel by viewModels<ChecksViewModel>()
    private var adapter: AdapterCheckMain? = null

    private var _binding: ChecksListBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView. Use it only while the view exists.
     */
    private val binding get() = _binding!!

    private fun initChips() {
        // Statuses 0 and 1 hide the chips and return before any listener is set. For statuses
        // outside 0 to 5 the visibility is left as inflated, but the listeners are still attached.
        when (checkStatus) {
            0, 1 -> {
                // No chips for these lists
                binding.chips.visibility = View.GONE
                return
            }

            2, 3, 4, 5 -> {
                binding.chips.visibility = View.VISIBLE
            }
        }
        val chipsOnClickListener = View.OnClickListener { view ->
            when (view.id) {
                R.id.txtChipsAll -> {
                    initialList(11)
                    binding.txtChipsAll.setTextColor(UiUtils.getColor(context, R.color.colorPrimary))
                    binding.txtChipsGet.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    binding.txtChipsPay.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    setChipsBackground(ChipSelect.CHIP_SELECT_ALL)
                }

                R.id.txtChipsGet -> {
                    initialList(1)
                    binding.txtChipsGet.setTextColor(UiUtils.getColor(context, R.color.colorPrimary))
                    binding.txtChipsPay.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    binding.txtChipsAll.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    setChipsBackground(ChipSelect.CHIP_SELECT_GET)
                }

                R.id.txtChipsPay -> {
                    initialList(0)
                    binding.txtChipsPay.setTextColor(UiUtils.getColor(context, R.color.colorPrimary))
                    binding.txtChipsGet.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    binding.txtChipsAll.setTextColor(
                        UiUtils.getColor(
                            context,
                            R.color.md_grey_700
                        )
                    )
                    setChipsBackground(ChipSelect.CHIP_SELECT_PAY)
                }
            }
        }
        binding.txtChipsAll.setOnClickListener(chipsOnClickListener)
        binding.txtChipsGet.setOnClickListener(chipsOnClickListener)
        binding.txtChipsPay.setOnClickListener(chipsOnClickListener)
        // Simulating a tap on "All" selects it at startup, highlights it and asks the view model
        // for every check of this status, so no chip starts unselected.
        chipsOnClickListener.onClick(binding.txtChipsAll)

    }

    private fun initialList() {
        try {
            // The date mode defaults to 0 when no preference is stored.
            val dateMode = PreferenceStore(context).getInt("KEY_DATE_TYPE", 0)
            setScreenEvent(checkStatus)
            adapter = AdapterCheckMain(requireContext(), dateMode, checkStatus, {
                openDialogCheck(it)
            }, { item, view ->
                openMenu(item, view)
            })
            binding.lst.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observableData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting only while the view is STARTED stops updates while the screen is hidden
            // and restarts them on return. The view lifecycle scope ends collection before the
            // binding is cleared in onDestroyView.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getChecks()
                    .collect { checkList ->
                        Logger.debug("checkList= observe checkType=$checkType checkStatus=$checkStatus")
                        // submitList is skipped if the adapter was never built because initialList
                        // failed.
                        adapter?.submitList(checkList)
                        showViewThereIsnotAnyCheck(checkList)
                        storeEvents(checkList.size)
                    }
            }
        }
    }


    /**
     * Active lists report their count per check type, and archive lists report it per status.
     */
    private fun storeEvents(checkCount: Int) {
        if (checkStatus == 0) Analytics.setCheckCount(
            checkType,
            checkCount
        )
        else Analytics.setCheckStatusCount(checkStatus, checkCount)
    }

    private fun openDialogCheck(checkAndBank: CheckModel.CheckAndBank) {
        // The active-check dialog works on a copy of the check
        val checkAndBankCopy =
            checkAndBank.copy(check = checkAndBank.check.copy())

        val dialogShowCheck = if (checkStatus == 0) {
            DialogFragmentCheck(
                onUpdateCheck = { viewModel.archiveCheck(it) },
                onRemoveCheck = { viewModel.removeCheck(it) },
                checkAndBank = checkAndBankCopy
            )
        } else {
            DialogFragmentPassiveCheck().apply {
                setCheckAndBank(checkAndBank)
                setOnRemoveCheck { viewModel.removeCheck(it) }
                setOnUpdateCheck { viewModel.archiveCheck(it) }
            }
        }
        dialogShowCheck.show(parentFragmentManager, "DialogShowCheck")
    }


    private fun openMenu(
        checkAndBank: CheckModel.CheckAndBank,
        v: View
    ) {
        if (checkStatus == 0) openMenuActive(
            v,
            checkAndBank.check
        ) else openMenuPassive(v, checkAndBank.check)

    }

    private fun openMenuActive(v: View, check: CheckModel) {
        val popupMenu = PopupMenu(context, v)
        // Type 1 checks get the "get" menu; any other type gets the "pay" menu.
        if (check.type == 1) popupMenu.menuInflater.inflate(
            R.menu.menu_get,
            popupMenu.menu
        )
        else popupMenu.menuInflater.inflate(R.menu.menu_pay, popupMenu.menu)
        // Every item, handled or not, returns true, so each click counts as consumed.
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {

                R.id.action_delet -> {
                    val deleteCheck = {
                        viewModel.removeCheck(check)
                        UiUtils.showToast(R.string.check_removed, requireContext())
                    }
                    val desc = getString(R.string.dialog_delet_desc)
                    val pos = getString(R.string.remove)
                    showDialog(desc, pos, onClickPos = deleteCheck)
                    true
                }

                R.id.action_copy -> {
                    val intent = Intent(context, ActivityAdd::class.java)
                    // ACTION 10 opens the add screen prefilled from this check as a copy. The edit
                    // branch sends 11 with the same extras.
                    intent.putExtra("ACTION", 10)
                    intent.putExtras(check.toBundle())
                    startActivity(intent)
                    true
                }

                R.id.action_edit -> {
                    val intent = Intent(context, ActivityAdd::class.java)
                    intent.putExtra("ACTION", 11)
                    intent.putExtras(check.toBundle())
                    startActivity(intent)
                    true
                }

                R.id.action_toBack -> {
                    // The check from the list is changed in place before it is archived. Status 2
                    // is the value shown as the BACK archive screen.
                    val returnCheckToIssuer = {
                        check.status = 2
                        viewModel.archiveCheck(check)
                        UiUtils.showToast(R.string.check_save_back, requireContext())
                    }

                    val desc = getString(R.string.dialog_toBack_desc)
                    val pos = getString(R.string.dialog_toBack_title)
                    showDialog(desc, pos, onClickPos = returnCheckToIssuer)
                    true
                }

                R.id.action_refund -> {
                    val refundCheck = {
                        check.status = 4
                        viewModel.archiveCheck(check)
                        UiUtils.showToast(R.string.check_save_refund, requireContext())
                    }
                    val desc = getString(R.string.dialog_toRefund_desc)
                    val pos = getString(R.string.dialog_toRefund)
                    showDialog(desc, pos, onClickPos = refundCheck)
                    true

                }

                R.id.action_expend -> {
                    // Unlike the other actions, this shows no confirmation alert. The status
                    // becomes 5 and the counterparty is set only when a name is picked; both
                    // dialog buttons leave the check unchanged.
                    val expendCheck = {
                        val dialogName = DialogFragmentCounterParty()
                        dialogName
                            .setTitleVisibility(View.GONE)
                            .setListener(object : DialogFragmentCounterParty.ClickListener {
                                override fun onClickPositive(button: View) {

                                }

                                override fun onClickNegative(button: View) {

                                }

                                override fun onSelectName(name: String) {
                                    check.status = 5
                                    check.counterparty = name
                                    viewModel.archiveCheck(check)
                                    UiUtils.showToast(
                                        R.string.check_save_expend,
                                        requireContext()
                                    )
                                }
                            })
                        dialogName.show(parentFragmentManager, "dilalog")
                    }
                    expendCheck()
                    true
                }

                R.id.action_toPass -> {
                    val passCheck = {
                        check.status = 3
                        viewModel.archiveCheck(check)
                        UiUtils.showToast(R.string.check_save_pass, requireContext())
                        UiUtils.playSound(context)
                    }

                    val desc = getString(R.string.dialog_toPass_desc)
                    val pos = getString(R.string.dialog_toPass_title)
                    showDialog(desc, pos, onClickPos = passCheck)
                    true

                }
                else -> true
            }
        }
        popupMenu.show()
    }

    private fun openMenuPassive(v: View, check: CheckModel) {
        val popupMenu = PopupMenu(context, v)
        popupMenu.menuInflater.inflate(R.menu.menu_list_item_passive, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.actionGet -> {
                    val returnToGet = {
                        check.apply {
                            status = 0
                            type = 1
                            checkbook_id = 0
                        }
                        viewModel.archiveCheck(check)
                        UiUtils.showToast(R.string.check_changed_to_get, requireContext())
                    }
                    val title = getString(R.string.dialog_to_get_title)
                    val desc = getString(R.string.dialog_to_get_desc)
                    showDialog(title, desc, onClickPos = returnToGet)
                    true
                }

                R.id.actionPay -> {
                    val returnToPay = {
                        check.apply {
                            type = 0
                            status = 0
                        }
                        viewModel.archiveCheck(check)
                        UiUtils.showToast(R.string.check_changed_to_pay, requireContext())
                    }
                    val title = getString(R.string.dialog_to_pay_title)
                    val desc = getString(R.string.dialog_to_pay_desc)
                    showDialog(title, desc, onClickPos = returnToPay)
                    true
                }

                R.id.action_phone -> {
                    val callToPayTo = {
                        startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse("tel:${check.phoneNumber}")
                            )
                        )
                    }
                    val title = getString(R.string.dialog_call_title)
                    val desc = getString(R.string.do_you_want_to_call, check.payTo)
                    showDialog(title, desc, onClickPos = callToPayTo)
                    true
                }

                R.id.action_delet -> {
                    val deleteCheck = {
                        viewModel.removeCheck(check)
                        UiUtils.showToast(R.string.check_removed, requireContext())
                    }
                    val desc = getString(R.string.dialog_delet_desc)
                    val pos = getString(R.string.remove)
                    showDialog(desc, pos, onClickPos = deleteCheck)
                    true
                }

                else -> true
            }
        }
        popupMenu.show()
    }

    private fun setChipsBackground(type: ChipSelect) {
        when (type) {
            ChipSelect.CHIP_SELECT_ALL -> {
                binding.txtChipsAll.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back_selected)
                binding.txtChipsGet.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
                binding.txtChipsPay.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
            }

            ChipSelect.CHIP_SELECT_PAY -> {
                binding.txtChipsAll.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
                binding.txtChipsGet.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
                binding.txtChipsPay.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back_selected)
            }

            ChipSelect.CHIP_SELECT_GET -> {
                binding.txtChipsAll.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
                binding.txtChipsGet.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back_selected)
                binding.txtChipsPay.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.chips_back)
            }
        }
    }

    /**
     * Despite the parameter name, this receives checkStatus. Statuses 0 and 1 map to the main
     * screens and 2 to 5 to archive screens. Other values report no screen.
     */
    private fun setScreenEvent(checkType: Int) = when (checkType) {
        0 -> {
            setScreenName("Screen_Main_PAY")
        }
        1 -> {
            setScreenName("Screen_Main_GET")
        }
        3 -> {
            setScreenName("Screen_Archive_PASS")
        }
        2 -> {
            setScreenName("Screen_Archive_BACK")
        }
        4 -> {
            setScreenName("Screen_Archive_REFUND")
        }
        5 -> {
            setScreenName("Screen_Archive_EXPEND")
        }
        else -> {
        }
    }


    /**
     * Only the positive button runs the action. The "never" and negative buttons just close the
     * alert. It is shown on the child manager, while check dialogs use the parent manager.
     */
    private fun showDialog(
        desc: String, pos: String, neg: String = getString(R.string.no),
        onClickPos: () -> Unit,
    ) {
        val dialog = DialogFragmentAlert()
        dialog.run {
            setDesc(desc)
            setPosText(pos)
            setNegText(neg)
            setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(button: View) {
                    onClickPos()
                }

                override fun onClickNever(button: View) {

                }

                override fun onClickNegative(button: View) {

                }
            })
        }
        dialog.show(childFragmentManager, "dilalog")
    }

    /**
     *  * Shows the empty-list view when there are no checks, otherwise hides it.
     *  * For archive lists the empty text names the kind of check.
     */
    fun showViewThereIsnotAnyCheck(checks: List<CheckModel.CheckAndBank>) {
        if (checks.isNotEmpty()) {
            binding.noDataLayout.visibility = View.GONE
        } else {
            binding.noDataLayout.visibility = View.VISIBLE

            // Active lists keep the empty text from the layout. Archive lists fill the string's
            // placeholder with a word chosen by status, falling back for unknown statuses.
            if (checkStatus == 0) return
            val checkKindName = when (checkStatus) {
                3 -> "\u067e\u0627\u0633 \u0634\u062f\u0647\u200c\u0627\u06cc"
                2 -> "\u0628\u0631\u06af\u0634\u062a\u06cc"
                4 -> "\u0645\u0633\u062a\u0631\u062f \u0634\u062f\u0647\u200c\u0627\u06cc"
                5 -> "\u062e\u0631\u062c \u0634\u062f\u0647\u200c\u0627\u06cc"
                else -> "\u0686\u06a9\u06cc"
            }
            binding.emptyText.text = getString(R.string.there_is_not_any_archive_check, checkKindName)
        }
    }

    /**
     * Marks which chip gets the selected background in setChipsBackground.
     */
    enum class ChipSelect {
        CHIP_SELECT_ALL,
        CHIP_SELECT_PAY,
        CHIP_SELECT_GET
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        _binding = ChecksListBinding.inflate(layoutInflater)

        // The layout manager is attached before the adapter so the list can lay out on its first
        // update.
        binding.lst.layoutManager =
            WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setRecyclerViewDetectScroller(binding.lst)

        // initChips runs before the adapter exists, but it only asks the view model to load. Data
        // reaches the adapter once observableData starts collecting below.
        initChips()
        initialList()

        // Active lists (status 0) reload by the constructor's checkType on the MAIN sort page.
        // Every other status loads all types (11) on the ARCHIVE page; for statuses 2 to 5 the
        // chip setup above has already made the same request once.
        if (checkStatus == 0) {
            viewModel.reloadChecks(checkType, DialogFragmentSort.SortPage.MAIN)
        } else {
            viewModel.sortChecks(
                checkStatus,
                11,
                DialogFragmentSort.SortPage.ARCHIVE
            )
        }

        observableData()


        setupViewsForEdgeToEdgeDisplay(binding.lst)
        binding.chips.setupHorizontalPadding()
        Logger.info("onCreateView: ")

        return binding.root
    }

    /**
     * Dropping the adapter and binding stops the fragment from holding the destroyed view tree.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }

    /**
     * This parameter shadows the constructor's checkType. The chip handlers pass 11 for All, 1 for
     * Get and 0 for Pay, and the result always uses the ARCHIVE sort page.
     */
    private fun initialList(checkType: Int) {
        viewModel.sortChecks(checkStatus, checkType, DialogFragmentSort.SortPage.ARCHIVE)
    }

    companion object {

    }
}
