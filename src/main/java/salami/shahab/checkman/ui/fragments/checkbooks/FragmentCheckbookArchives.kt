/*
 * Shows the archived checkbooks as a list, with an empty-state message when there are none.
 * onCreateView starts observing the view model's archive list and then asks it to load the
 * archive. Each new list replaces the adapter and updates the empty view. Tapping a checkbook
 * opens its checks screen. The shared title view passed to setTitleTextView is handed on to both
 * the adapter and that screen.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CheckBookFragmentBinding
import app.util2.ViewInsets.applyClippedPaddingBottomAndSides
import app.util2.ViewInsets.applyMarginBottomAndSides
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.ui.Adapter.AdapterCheckbook
import salami.shahab.checkman.ui.main.ActivityMain

@AndroidEntryPoint
class FragmentCheckbookArchives : Hilt_FragmentCheckbookArchives() {

    private var _binding: CheckBookFragmentBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = checkNotNull(_binding)

    private var txtTitle: AppCompatTextView? = null
    private val viewModel: CheckbookViewModel by viewModels()
    /**
     * Returns this so the call can be chained. It must run before the view is created, because
     * txtTitle is read each time the list arrives; if it is never called, null is passed on.
     */
    fun setTitleTextView(txtTitle: AppCompatTextView?): FragmentCheckbookArchives {
        this.txtTitle = txtTitle
        return this
    }

    private fun checkThereIsAnyCheckBooksAndShowToAdd(showEmptyView: Boolean) {
        if (showEmptyView) {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyText.text = getString(R.string.no_archive_checkbooks)
        } else {
            binding.emptyText.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun observbData() {
        viewModel.listOfArchive.observe(viewLifecycleOwner) {
            // A fresh adapter is built for every emission and replaces the previous one, so the
            // list always shows the latest data.
            val adapter = AdapterCheckbook(it, requireContext()) { checkBooks ->
                openFragmentChecksOfCheckBooks(checkBooks)
            }
            adapter.setTitleTextView(txtTitle)
            binding.recyclerCheckbook.adapter = adapter
            // An empty list shows the empty view with the "no archive" text, and a non-empty list
            // hides it.
            checkThereIsAnyCheckBooksAndShowToAdd(it.isEmpty())
        }

    }

    private fun openFragmentChecksOfCheckBooks(checkBookAndBank: CheckBookAndBank) {
        val checkBook = checkBookAndBank.checkBook
        val checks = FragmentChecks(checkBookAndBank)
        checks.setTitleTextView(txtTitle)
        // The archive button is shown only when isArchive is 0. For example, a book whose
        // isArchive is 1 opens without it.
        checks.setShowArchiveButton(checkBook.isArchive == 0)
        ActivityMain.openFragment(checks, "checksOfCheckbooks")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        setScreenName("CheckBook_archive")
        _binding = CheckBookFragmentBinding.inflate(layoutInflater, container, false)
        // The add button is hidden here, but insets are still applied to it below.
        binding.fabAdd.hide()
        binding.recyclerCheckbook.layoutManager = LinearLayoutManager(context)
        // The observer is tied to viewLifecycleOwner, so it stops when this view is destroyed and
        // a recreated view registers a new one.
        observbData()
        viewModel.getArchive()
        applyMarginBottomAndSides(binding.fabAdd)
        applyClippedPaddingBottomAndSides(binding.recyclerCheckbook)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so destroyed views are not kept; later binding access throws.
        _binding = null
    }

}
