/*
 * Shows the bank categories from BanksViewModel and lets the user add or edit one through
 * BankDialog. onCreateView inflates the binding, subscribes to the view model's banks data and
 * then asks it to load. Each emitted list rebuilds the adapter. Every dialog confirm calls
 * loadBanks again, so the list refreshes through the same observer. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package salami.shahab.checkman.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AATextView
import model.AlarmCategory
import databinding.FragmentBanksBinding
import adapter.BankListAdapter
import dialog.BankDialog
import viewmodel.BanksViewModel
import util.AppUtils

@AndroidEntryPoint
class FragmentBanks : Hilt_FragmentBanks() {

    private var titleView: AATextView? = null
    private val viewModel: BanksViewModel by viewModels()
    private var _binding: FragmentBanksBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when the backing field is null.
     */
    private val binding get() = _binding!!

    /**
     * Returns the fragment so this can be chained while creating it. The title text is applied
     * only if the view is set before onCreateView runs.
     */
    fun setTitleView(txtTitle: AATextView): FragmentBanks {
        this.titleView = txtTitle
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBanksBinding.inflate(inflater, container, false)

        titleView?.setText(R.string.banks)

        binding.btnAction.setOnClickListener { this.showConfirmDialog(it) }

        observeData()
        viewModel.loadBanks()

        return binding.root
    }

    private fun observeData() {
        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.banks.observe(viewLifecycleOwner) { populateBanks(it) }
    }

    private fun populateBanks(banks: List<AlarmCategory>) {
        // A new adapter is built and attached for every emitted list, replacing the previous one.
        val adapter = BankListAdapter(
            requireActivity(),
            R.layout.item_bank_bill,
            R.id.textItem, banks
        )
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { onBankItemClicked(it) }
    }

    private fun showConfirmDialog(view: View) {
        BankDialog(requireContext()).apply {
            setOnConfirmListener { viewModel.loadBanks() }
        }.show()
    }

    private fun onBankItemClicked(itemBank: Any) {
        itemBank as AlarmCategory

        // Only categories with a nonzero item count open the edit dialog. For an empty one, a
        // toast asks the user to add a bank instead.
        if (itemBank.getItemCount() != 0) {
            BankDialog(requireContext()).apply {
                setBank(itemBank)
                setOnConfirmListener { viewModel.loadBanks() }
            }.show()
        } else {
            AppUtils.showToast(getString(R.string.add_atleast_one_bank), requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after they are destroyed. Any binding access after this point throws.
        _binding = null
    }
}
