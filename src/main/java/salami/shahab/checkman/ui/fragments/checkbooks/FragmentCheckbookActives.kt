/*
 * Shows the user's active checkbooks in a list and lets them add a new one or open one to see its
 * checks. The view model's listOfActive data drives the screen: each emission rebuilds the adapter
 * and shows or hides the empty state. The add button first checks the allowed count, then shows a
 * marketing message to non-subscribers, then opens the add dialog, which reloads the list when
 * dismissed. setTitleTextView must be called before the list loads or an item is tapped, because
 * txtTitle is read then and is never set anywhere else.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import logging.Logger

import kotlinx.coroutines.launch

import app.navigation.AppScreen
import app.ui.binding.CheckBookFragmentBinding
import app.ui.component.FragmentComposeBottomSheet
import app.util2.UiUtils
import app.util2.ViewInsets

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckBook
import salami.shahab.checkman.data.local.model.CheckBookAndBank
import salami.shahab.checkman.ui.Adapter.AdapterCheckbook
import salami.shahab.checkman.ui.fragments.MyFragment
import salami.shahab.checkman.ui.main.ActivityMain

@AndroidEntryPoint
class FragmentCheckbookActives : Hilt_FragmentCheckbookActives(), MyFragment.OnScrollListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the views
     * after they are destroyed.
     */
    private var _binding: CheckBookFragmentBinding? = null

    /**
     * Valid only while _binding is set, from onCreateView until onDestroyView clears it; any other
     * access throws.
     */
    private val binding: CheckBookFragmentBinding get() = _binding!!

    internal val viewModel: CheckbookViewModel by viewModels()

    private lateinit var adapterCheckbook: AdapterCheckbook
    /**
     * Only setTitleTextView assigns this; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var txtTitle: AppCompatTextView

    /**
     * isShow is true when the list is empty; the empty text and view are then shown together with
     * the no-checkbook message.
     */
    private fun checkThereIsAnyCheckBooksAndShowToAdd(isShow: Boolean) {
        Logger.i("checkBook1 active isShow:$isShow")

        if (isShow) {
            binding.emptyText.visibility = View.VISIBLE
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyText.text = getString(R.string.no_checkbook)
        } else {
            binding.emptyText.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun handleOnClickListener() {
        binding.fabAdd.setOnClickListener {
            // Read before the coroutine starts; while nothing has loaded yet the value is null and
            // the count is 0.
            val currentCheckbookCount = viewModel.listOfActive.value?.size ?: 0
            // Tied to the view lifecycle, so the suspend checks are cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                // Over the allowed count a premium screen is shown instead of the add dialog
                if (!viewModel.canAddCheckbook(currentCheckbookCount)) {
                    showPremiumRequiredScreen()
                    return@launch
                }
                // Subscribers skip the message; a null or empty message is also skipped, and the
                // add dialog opens in both cases.
                if (!viewModel.isThereSubscription()) {
                    val message = viewModel.getCheckbookMarketingMessage(currentCheckbookCount, requireContext())
                    if (!message.isNullOrEmpty()) {
                        UiUtils.showMessage(message, requireContext())
                    }
                }
                val sheet = DialogFragmentAddCheckbook()
                // Reloads the actives so a newly added checkbook appears once the sheet closes.
                sheet.setOnDismissListener {
                    viewModel.getActives()
                }
                sheet.show(parentFragmentManager, "dilagAddCheckbook")
            }
        }
    }

    private fun observbData() {
        // Each emission builds a new adapter instead of updating the old one; an empty result
        // shows the empty state.
        viewModel.listOfActive.observe(viewLifecycleOwner) { result ->
            adapterCheckbook = AdapterCheckbook(result, requireContext()) {
                openFragmentChecksOfCheckBooks(it)
            }
            adapterCheckbook.setTitleTextView(txtTitle)
            binding.recyclerCheckbook.adapter = adapterCheckbook
            checkThereIsAnyCheckBooksAndShowToAdd(result.isEmpty())
        }
    }


    private fun openFragmentChecksOfCheckBooks(checkBookAndBank: CheckBookAndBank) {
        val checkBook: CheckBook = checkBookAndBank.checkBook
        val fr = FragmentChecks(checkBookAndBank)
        fr.setTitleTextView(txtTitle)
        // The archive button is offered only when isArchive is 0.
        fr.setShowArchiveButton(checkBook.isArchive == 0)
        ActivityMain.openFragment(fr, "checksOfCheckbooks")
    }

    internal fun showPremiumRequiredScreen() {
        AppScreen.PremiumRequiredBottomSheet.name.let {
            FragmentComposeBottomSheet(it, true).show(parentFragmentManager, "premiumRequired")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenName("Checkbooks_active")
        // Inflated without attaching to the container, because the returned root is attached by
        // the fragment.
        _binding = CheckBookFragmentBinding.inflate(layoutInflater, container, false)

        binding.recyclerCheckbook.layoutManager = LinearLayoutManager(context)
        handleOnClickListener()
        setRecyclerViewDetectScroller(binding.recyclerCheckbook)
        setOnScrollListener(this)
        observbData()
        // Starts the first load; the result arrives through the observer registered just above.
        viewModel.getActives()
        ViewInsets.applyMarginBottomAndSides(binding.fabAdd)
        ViewInsets.applyClippedPaddingBottomAndSides(binding.recyclerCheckbook)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Called through the scroll listener registered in onCreateView; scrolling down hides the add
     * button and scrolling up shows it again.
     */
    override fun scrollDown() {
        binding.fabAdd.hide()
    }

    override fun scrollUp() {
        binding.fabAdd.show()
    }

    /**
     * Returns this so the title view can be set in the same expression that creates the fragment.
     */
    fun setTitleTextView(txtTitle: AppCompatTextView): FragmentCheckbookActives {
        this.txtTitle = txtTitle
        return this
    }
}
