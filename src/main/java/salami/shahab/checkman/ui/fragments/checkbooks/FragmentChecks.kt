/*
 * Lists the checks of one checkbook and offers menu actions to edit, archive or delete that
 * checkbook, plus per-check actions to update, delete or pay. onCreateView builds the list, asks
 * the view model for the checkbook, then observes two streams: checkLiveData rebuilds the adapter,
 * and selectedCheckbook replaces the held checkBookAndBank and the title text. Dialog callbacks
 * and onResume call getChecksOfCheckBook, and the list refreshes when checkLiveData emits again.
 * The archive flag and title view come from setters, and the menu reads the flag only when it is
 * created.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.data.local.model.CheckModel.CheckAndBank
import salami.shahab.checkman.data.local.model.toBundle
import salami.shahab.checkman.ui.Adapter.AdapterSelectChecks
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentPassiveCheck
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp
import salami.shahab.checkman.ui.fragments.dialog.MyDialogFragment
import salami.shahab.checkman.ui.main.ActivityMain

import app.ui.binding.ChecksBinding
import app.util2.applyClippedPaddingBottomAndSides
import app.util2.UiUtils.getString as resolveText
import app.util2.UiUtils.showToast

@AndroidEntryPoint
class FragmentChecks(private var checkBookAndBank: CheckBookAndBank) : Hilt_FragmentChecks() {
    private var _binding: ChecksBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!
    internal val viewModel by viewModels<CheckbookViewModel>()
    /**
     * Read once in onCreateMenu, so a change made after the menu exists has no effect until the
     * menu is created again.
     */
    private var showArchiveButton = false
    /**
     * Set by the caller; the safe call skips title updates when no view was given.
     */
    internal var txtTitle: AppCompatTextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before initList, which configures binding.rcChecks.
        _binding = ChecksBinding.inflate(inflater, container, false)
        initList()
        // The result arrives through selectedCheckbook, which observeData collects.
        viewModel.findCheckBook(checkBookAndBank.checkBook.checkbookID)
        observeData()
        handleMenu()
        binding.rcChecks.applyClippedPaddingBottomAndSides()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding a destroyed view hierarchy;
        // binding throws until the next onCreateView.
        _binding = null
    }

    private fun handleMenu() {
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_checkbook, menu)
                val itemPremium = menu.findItem(R.id.action_premium)
                val itemArchived = menu.findItem(R.id.action_archived)
                val itemHelp = menu.findItem(R.id.action_help_icon)
                itemHelp?.isVisible = true
                itemArchived.isVisible = showArchiveButton
                // isThereSubscription runs in a coroutine, so the premium item's visibility is set
                // after the menu has been created, not during it.
                lifecycleScope.launch {
                    itemPremium.isVisible = viewModel.isThereSubscription()
                }
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // Delete confirmation; only the positive button acts, and the other two
                    // callbacks do nothing.
                    R.id.action_remove -> {
                        DialogFragmentAlert().also { dialog -> dialog.setPosText(resolveText(context, R.string.action_delet)) }
                            .also { dialog -> dialog.setDesc(resolveText(context, R.string.remove_checkbook_desc)) }
                            .also { dialog -> dialog.setListener(object : DialogFragmentAlert.ClickListener {
                                override fun onClickPositive(view: View) {
                                    viewModel.removeCheckbook(checkBookAndBank.checkBook)
                                    showToast(getString(R.string.checkbooke_removed), activity)
                                    // Leaves the screen right after removal so the deleted
                                    // checkbook is no longer shown.
                                    parentFragmentManager.popBackStack()
                                }

                                override fun onClickNegative(view: View) {
                                }

                                override fun onClickNever(view: View) {
                                }
                            }) }
                            .also { dialog -> dialog.show(parentFragmentManager, "remove") }
                    }

                    // The dismiss listener reloads the checks whether the edit was saved or
                    // cancelled.
                    R.id.action_edit -> {
                        DialogFragmentAddCheckbook().also { dialog -> dialog.isEdit()
                            dialog.setCheckbook(checkBookAndBank.checkBook) }
                            .also { dialog ->
                                dialog.setOnDismissListener {
                                    viewModel.getChecksOfCheckBook(checkBookAndBank)
                                }
                            }
                            .also { dialog -> dialog.show(parentFragmentManager, "dialogEdit") }
                    }

                    R.id.action_help_icon -> {
                        DialogFragmentShowHelp(resolveText(requireContext(),R.string.uri_checkbook))
                            .setTitle(resolveText(context, R.string.uri_checkbook_title))
                            .show(parentFragmentManager, "help")
                    }

                    // Same flow as delete but archives the checkbook; it reuses the "remove"
                    // dialog tag.
                    R.id.action_archived -> {
                        DialogFragmentAlert().also { dialog -> dialog.setDesc(getString(R.string.checkbook_to_archive)) }
                            .also { dialog ->
                                dialog.setPosText(resolveText(context, R.string.to_archive))
                            }
                            .also { dialog ->
                                dialog.setListener(object : DialogFragmentAlert.ClickListener {
                                    override fun onClickNegative(view: View) {
                                    }

                                    override fun onClickPositive(view: View) {
                                        viewModel.archiveCheckBook(checkBookAndBank.checkBook)
                                        showToast(getString(R.string.checkbook_save_to_archived), activity)
                                        parentFragmentManager.popBackStack()
                                    }

                                    override fun onClickNever(view: View) {
                                    }
                                })
                            }
                            .show(parentFragmentManager, "remove")
                    }
                }
                // Returns true for every item, including ones this when block does not handle such
                // as action_premium, so the event is always consumed here.
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initList() {
        // A vertical list with a divider between rows; the decoration is added to each newly
        // inflated RecyclerView.
        binding.rcChecks.layoutManager = LinearLayoutManager(requireContext())
        binding.rcChecks.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL))
    }

    private fun observeData() {
        // Each emission builds a new adapter instead of updating the existing one.
        viewModel.checkLiveData.observe(viewLifecycleOwner) { checkAndBanks -> populateData(checkAndBanks!!) }
        // repeatOnLifecycle collects only while the view is at least STARTED, and collection
        // restarts each time the view returns to that state.
        viewLifecycleOwner.lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.selectedCheckbook.collect { checkbookAndBank ->
            if (checkbookAndBank != null) {
                this@FragmentChecks.checkBookAndBank = checkbookAndBank
                txtTitle?.text = checkbookAndBank.checkBook.title
            }
        } } }
    }

    private fun populateData(checkAndBanks: List<CheckAndBank>) {
        // The item callback receives the check and the tapped row view, and the row view becomes
        // the anchor for the pay popup.
        AdapterSelectChecks(checkAndBanks, requireContext()) { checkAndBank, v ->
            showDialogCheckOrMenuToPay(checkAndBank, v)
        }.also {
            binding.rcChecks.adapter = it
        }
    }

    // Status 0 opens the active-check dialog, any other status the passive one
    private fun showDialogCheckArchiveAndActive(checkAndBank: CheckAndBank){
        // Both dialog types get update and delete callbacks, and each callback reloads the list
        // after the change.
        val dialog: MyDialogFragment = if(checkAndBank.check.status == 0) DialogFragmentCheck({ checkModel ->
            viewModel.updateCheck(checkModel,requireContext())
            viewModel.getChecksOfCheckBook(checkBookAndBank)
        } , { checkModel ->
            viewModel.deleteCheck(checkModel,requireContext())
            viewModel.getChecksOfCheckBook(checkBookAndBank)
        } , checkAndBank)
        else DialogFragmentPassiveCheck().also { it.checkAndBank = checkAndBank }
            .also { it.onRemoveCheck = { checkModel ->
                viewModel.deleteCheck(checkModel, it.requireContext())
                viewModel.getChecksOfCheckBook(checkBookAndBank) }
            }.also {
                it.onUpdateCheck = { checkModel ->
                    viewModel.updateCheck(checkModel, it.requireContext())
                    viewModel.getChecksOfCheckBook(checkBookAndBank)
                }
            }
        // Shown through the static fragment manager on ActivityMain instead of this fragment's own
        // manager; the !! throws if that field is null.
        dialog.show(ActivityMain.myFragmentManager!!, "dialogMenu")
    }

    // A check without an amount offers the pay menu, otherwise its dialog opens
    private fun showDialogCheckOrMenuToPay(checkAndBank: CheckAndBank, view: View){
        // The amount is compared exactly with 0.0, so a check with amount 0.0 opens the pay popup
        // anchored to its row, and one with 150000.0 opens its dialog.
        if(checkAndBank.check.amount == 0.0) showMenuToPayCheck(view,checkAndBank) else showDialogCheckArchiveAndActive(checkAndBank)
    }

    private fun showMenuToPayCheck(view: View, checkAndBank: CheckAndBank) {
        val menu = PopupMenu(requireContext(), view)
        menu.menuInflater.inflate(R.menu.menu_checkbook_check, menu.menu)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_pay_check -> {
                    // Starts ActivityAdd with the ACTION extra set to 22 and the check's fields
                    // added as extras through toBundle.
                    Intent(requireContext(), ActivityAdd::class.java).also { it.putExtra("ACTION", 22) }
                        .also { it.putExtras(checkAndBank.check.toBundle()) }
                        .also { startActivity(it) }
                }
            }
            // The click is reported as handled for any item.
            true
        }
        menu.show()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment resumes, for example after returning from ActivityAdd,
        // so the list shows changes made elsewhere.
        viewModel.getChecksOfCheckBook(checkBookAndBank)
    }

    /**
     * Must be called before the menu is created to control the archive item.
     */
    fun setShowArchiveButton(showArchiveButton: Boolean) {
        this.showArchiveButton = showArchiveButton
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun setTitleTextView(txtTitle: AppCompatTextView?): FragmentChecks {
        this.txtTitle = txtTitle
        return this
    }
}
