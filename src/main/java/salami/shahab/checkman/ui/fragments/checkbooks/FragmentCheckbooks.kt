/*
 * Hosts two pages in a ViewPager2, archived and current checkbooks, with tab titles supplied by a
 * TabLayoutMediator. While the view is resumed it shows a help menu item that opens a help dialog.
 * The title view set through setTitleView is given to both pages and reset to the checkbook title
 * on every resume. That is why setTitleView must be called before onCreateView, or the lateinit
 * field throws when it is read.
 */
package salami.shahab.checkman.ui.fragments.checkbooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.core.view.MenuProvider
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import logging.Logger
import app.ui.binding.CheckbooksBinding
import app.util2.UiUtils.getColor
import app.util2.UiUtils.getString
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.Adapter.AdapterViewPager
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentShowHelp

@AndroidEntryPoint
class FragmentCheckbooks : Hilt_FragmentCheckbooks() {
    private var _binding: CheckbooksBinding? = null
    private val binding get() = checkNotNull(_binding)
    /**
     * Must be set through setTitleView before onCreateView and onResume read it.
     */
    private lateinit var txtTitle: AppCompatTextView
    private fun handleMenu() {
        // Registered with viewLifecycleOwner and RESUMED, so the help item is added only while
        // this screen is resumed and is removed with its view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // If the menu has no help item, findItem returns null and nothing is changed.
                val item = menu.findItem(R.id.action_help_icon)
                item?.let {
                    item.apply {
                        isVisible = true
                    }
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                when (menuItem.itemId) {
                    R.id.action_help_icon -> {
                        // Opens the help dialog using the checkbook help URI string and its title,
                        // shown under the "helpCheckbook" tag.
                        DialogFragmentShowHelp(getString(requireContext(), R.string.uri_checkbook)).setTitle(
                            getString(
                                context, R.string.uri_checkbook_title
                            )
                        ).show(parentFragmentManager, "helpCheckbook")
                    }
                }
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    fun setTitleView(txtTitle: AppCompatTextView): FragmentCheckbooks {
        this.txtTitle = txtTitle
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = CheckbooksBinding.inflate(layoutInflater, container, false)
        binding.tabs.setTabTextColors(
            getColor(context, R.color.dark_white),
            getColor(context, R.color.md_white_1000)
        )
        handleMenu()
        // Using childFragmentManager and this fragment's lifecycle makes the pages owned by this
        // fragment.
        val adapterViewPager = AdapterViewPager(childFragmentManager, lifecycle)
        val fragmentCU = FragmentCheckbookArchives().setTitleTextView(txtTitle)
        // The order of addFrag sets the positions: archive is 0 and current is 1. The mediator
        // reads the titles back by these positions.
        adapterViewPager.addFrag(
            fragmentCU, getString(context, R.string.action_archive)
        )
        adapterViewPager.addFrag(
            FragmentCheckbookActives().setTitleTextView(txtTitle),
            getString(context, R.string.current)
        )
        binding.pager.adapter = adapterViewPager
        // itemCount is 2, one past the last index. ViewPager2 clamps it to 1, so the pager opens
        // on the current checkbooks tab.
        binding.pager.currentItem = adapterViewPager.itemCount
        TabLayoutMediator(
            binding.tabs, binding.pager
        ) { tab, position ->
            tab.text = adapterViewPager.getItemTitle(position)
        }.attach()
        Logger.i("checkBook1 oncreate view")

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped, so the pager no longer holds the
        // page adapter after this view is gone.
        binding.pager.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Restores the shared title each time this screen resumes, since the child screens are
        // given the same title view.
        txtTitle.setText(getString(R.string.action_checkbook))
    }

}
