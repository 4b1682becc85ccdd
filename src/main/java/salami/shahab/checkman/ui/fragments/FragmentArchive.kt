/*
 * Shows archived checks in a ViewPager2 with four tabs, each a FragmentListCheckMain built with a
 * different type (2, 3, 5, 4), and adds a sort action to the activity menu. onCreateView inflates
 * the binding and registers a page callback that records the selected page. It then builds the
 * adapter and tab mediator and attaches the menu provider. When the sort dialog finishes,
 * setupViewPagerAndTabManager rebuilds the adapter and mediator and restores the recorded page.
 * onDestroyView detaches the mediator and clears the adapter and binding, so binding may only be
 * read between onCreateView and onDestroyView.
 */
package salami.shahab.checkman.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ArchiveFragmentBinding
import app.util2.UiUtils
import app.util2.applyHorizontalPadding
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.Adapter.AdapterViewPager
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

@AndroidEntryPoint
class FragmentArchive : Hilt_FragmentArchive() {

    private var _binding: ArchiveFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    /**
     * Index of the last selected tab, updated by the page callback and read back whenever the
     * pager is rebuilt, so a rebuild keeps the user on the same tab.
     */
    private var currentPage:Int=0

    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same tabs
     * and pager.
     */
    private var tabMediator: TabLayoutMediator? = null


    private fun handleMenu (){

        val menuHost: MenuHost =requireActivity()
        // Tied to viewLifecycleOwner at RESUMED, so this provider's menu changes apply only while
        // the view is resumed and go away with the view.
        menuHost.addMenuProvider(object :MenuProvider{
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Nothing is inflated here; if the menu has no action_sort item, the ?. skips the
                // visibility change.
                val item=menu.findItem(R.id.action_sort)
                item?.isVisible=true
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Every item, sort or not, is reported as handled by returning true.
                return when(menuItem.itemId){


                    R.id.action_sort->{
                        val fm=childFragmentManager

                        DialogFragmentSort(
                            DialogFragmentSort.SortPage.ARCHIVE
                        ){
                            // Runs when the dialog reports a choice; it recreates all four list
                            // fragments, and currentPage keeps the selected tab.
                            setupViewPagerAndTabManager()
                        }.show(fm,"sort")

                        true
                    }
                    else->true
                }
            }

        },viewLifecycleOwner,Lifecycle.State.RESUMED)

    }

    private fun handleViewPagerChanger() {
        // Registered once per view before any adapter is set; the callback stays on the same pager
        // across rebuilds.
        binding.viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    currentPage=position
                }

            }
        )

    }

    private fun setupViewPagerAndTabManager (){
        binding.tabs.setTabTextColors(
            UiUtils.getColor(
                context,
                R.color.dark_white
            ),
            UiUtils.getColor(
                context,
                R.color.md_white_1000
            )
        )

        // A fresh adapter on each call, owned by this fragment's childFragmentManager and
        // lifecycle, so the pages are child fragments.
        val adapter = AdapterViewPager(
            childFragmentManager,
            lifecycle
        )

        // Tab order follows the addFrag calls: type 2, 3, 5, then 4, each titled from a string
        // resource.
        adapter.addFrag(
            FragmentListCheckMain(
                type = 2
            ), resources.getString(
                R.string.back
            )
        )

        adapter.addFrag(
            FragmentListCheckMain(
                type = 3
            ), resources.getString(
                R.string.pass
            )
        )

        adapter.addFrag(
            FragmentListCheckMain(
                type = 5
            ), resources.getString(
                R.string.expendi
            )
        )

        adapter.addFrag(
            FragmentListCheckMain(
                type = 4
            ), resources.getString(
                R.string.Refundi
            )
        )

        binding.viewPager.adapter = adapter
        // On first creation currentPage is 0, so the first tab shows; after a sort it returns to
        // the last selected tab.
        binding.viewPager.setCurrentItem(
            currentPage
        )

        // Keeps up to two pages on each side of the visible one alive.
        binding.viewPager.offscreenPageLimit = 2

        // Without detaching, the old mediator would keep syncing the tabs with the replaced
        // adapter.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(
            binding.tabs, binding.viewPager
        ) { tab1: TabLayout.Tab, position: Int ->
            tab1.text = adapter.getItemTitle(position)
        }.apply { attach() }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding= ArchiveFragmentBinding.inflate(inflater, container, false)
        setScreenName("Archive")

        handleViewPagerChanger()
        setupViewPagerAndTabManager()
        handleMenu()
        //this is tab layout
        binding.tabs.applyHorizontalPadding()

        return binding.root
    }



    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        // Clearing the adapter before _binding lets the pager drop its pages while the binding is
        // still readable.
        binding.viewPager.adapter=null
        _binding=null

    }

}
