/*
 * Shows the bank list and opens an edit dialog for adding or changing a bank. onCreateView
 * inflates the binding, wires the add button, starts observing the view model's bank list and asks
 * it to load. Each list it posts goes through populateData, which builds the adapter the first
 * time and refills it after that. Picking a bank or pressing add opens BankEditDialog, and when
 * that dialog completes the list is reloaded. onDestroyView drops the binding and adapter, so the
 * next view builds both again.
 */
package bank.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FragmentBanksBinding
import app.util2.UiUtils
import app.util2.ViewInsets
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.ui.Adapter.AdapterBankModels

@AndroidEntryPoint
class BankFragment : BaseFragment() {
    private var titleView: AppCompatTextView? = null
    private var binding: FragmentBanksBinding? = null
    private var bankAdapter: AdapterBankModels? = null
    private val viewModel by viewModels<BankListViewModel>()

    /**
     * Returns this so the call can be chained. The title is only set in onCreateView, so this has
     * to be called before the view is created to have any effect.
     */
    fun setTitleView(txtTitle: AppCompatTextView?): BankFragment {
        this.titleView = txtTitle
        return this
    }

    private fun observeData() {
        viewModel.banks.observe(viewLifecycleOwner) { populateData(it) }
    }

    private fun populateData(banks: List<BankModel>) {
        // The first list creates the adapter and attaches it to the list view. Later lists reuse
        // the same adapter, replacing its contents and notifying the view.
        if (bankAdapter == null) {
            this.bankAdapter = AdapterBankModels(
                requireActivity(),
                R.layout.item_bank,
                R.id.txt_bank,
                banks
            )
                .also {
                    binding!!.listViewBank.adapter = it
                    it.setSelectListener(::onBankSelected)
                }
        } else {
            bankAdapter!!.clear()
            bankAdapter!!.addAll(banks)
            bankAdapter!!.notifyDataSetChanged()
        }
    }

    private fun onAddClicked(view: View) {
        showBankDialog(null)
    }

    private fun onBankSelected(itemBank: Any) {
        (itemBank as BankModel).apply {
            // A bank with userID 0 only shows a message. Any other value opens the edit dialog for
            // that bank.
            if (this@apply.userID != 0)
                showBankDialog(this@apply)
            else
                UiUtils.showMessage(getString(R.string.defaultbank_cant_remove), requireContext());
        }
    }

    private fun showBankDialog(targetBank: BankModel?) {
        BankEditDialog(
            requireContext(),
            viewModel.repository, viewModel.coroutineScope
        ).apply {
            // With a null target the dialog's own bank value is left as it is, which is the add
            // case.
            targetBank?.also {
                this.bank = it
            }
            listener = object : BankEditDialog.Listener {
                override fun onComplete() {
                    lifecycleScope.launch {
                        // Waits 150 ms before reloading. The reload posts a new list, and
                        // populateData puts it into the existing adapter.
                        delay(150)
                        viewModel.loadBanks()
                    }
                }

            }
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBanksBinding.inflate(inflater, container, false)

        titleView?.setText(R.string.bank_managment)


        binding!!.fabAddBank.setOnClickListener(::onAddClicked)
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        observeData()
        viewModel.loadBanks()

        ViewInsets.applyMarginBottomAndSides(binding!!.fabAddBank)
        ViewInsets.applyClippedPaddingBottomAndSides(binding!!.listViewBank)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter here makes the next populateData build a new one for the new list
        // view.
        binding = null
        bankAdapter = null
    }

}
