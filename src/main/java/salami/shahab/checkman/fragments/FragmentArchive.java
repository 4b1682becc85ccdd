/*
 * Shows archived checks as four tabbed pages in a ViewPager, each a FragmentListCheckMain with its
 * own list type and a title from string resources. onCreateView inflates the layout, keeps the
 * selected page in pageIndex through a page-change listener, builds the pages with loadPages, and
 * then binds the custom tab layout to the pager. Picking the sort menu item opens a
 * DialogFragmentSort whose select callback rebuilds every page, and pageIndex brings the rebuilt
 * pager back to the tab the user was on.
 */
package salami.shahab.checkman.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import salami.shahab.checkman.Adapter.AdapterViewPager;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentSort;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATabLayout;

/**
 * A {@link Fragment} subclass.
 */

public class FragmentArchive extends MyFragment {

     /**
      * Assigned in onCreateView, and loadPages dereferences it, so loadPages can only run once the
      * view has been created.
      */
     public ViewPager viewPager;
     /**
      * Starts at 0 so the first tab shows first. It survives loadPages, so a rebuild does not jump
      * back to page 0.
      */
     private int pageIndex = 0;
    public FragmentArchive() {
        // Required empty public constructor
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null when the menu has no action_sort item, so the check skips that
        // case. The item is only ever made visible here.
        MenuItem menuItem = menu.findItem(R.id.action_sort);
        if (menuItem != null) {
            menuItem.setVisible(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_archive, container, false);
        setScreenName("Archive");

        // Initialization of ViewPager layout
        viewPager = view.findViewById(R.id.viewpager);
        // Only onPageSelected does any work. The other two callbacks are required by the interface
        // and are left empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                pageIndex=i;
            }
        });
        // Loading the pages before setupWithViewPager lets the tab layout read the four page
        // titles from the adapter when it is attached.
        loadPages();

        // initialize the custom TabLayout of ViewPager
        TabLayout tabLayout = (AATabLayout) view.findViewById(R.id.tabs);
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(Helper.getColor(w(), R.color.dark_white), Helper.getColor(w(), R.color.md_white_1000));
        tabLayout.setupWithViewPager(viewPager);

        Q1(true);
        return view;

    }


    @Override
    public boolean U0(MenuItem item) {
        // Returns true to mark the sort item as handled. Every other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_sort) {
            DialogFragmentSort dialog = new DialogFragmentSort();
            // After a sort is chosen, refreshPages builds a new adapter, so each list page is
            // created again and reloads its checks.
            dialog.setOnSelectListener(this::refreshPages);
            dialog.s2(u(), "sort");
            return true;
        }
        return super.U0(item);
    }


    /**
     * This is called after the sort type is changed
     */
    private void refreshPages() {
        loadPages();
    }

    /**
     * Here the pages are created dynamic
     */
    public void loadPages() {
        //Initialization of ViewPager Adapter class
        AdapterViewPager viewPagerAdapter = new AdapterViewPager(u());

        // Adding page and its title
        viewPagerAdapter.addFragment(new FragmentListCheckMain().setListType(2), T().getString(R.string.back));
        // Tab order is list type 2, 3, 5, 4, so a page's position is not its list type.
        viewPagerAdapter.addFragment(new FragmentListCheckMain().setListType(3), T().getString(R.string.pass));
        viewPagerAdapter.addFragment(new FragmentListCheckMain().setListType(5), T().getString(R.string.expendi));
        viewPagerAdapter.addFragment(new FragmentListCheckMain().setListType(4), T().getString(R.string.Refundi));

        // loading the pages
        viewPager.setAdapter(viewPagerAdapter);
        // A new adapter would otherwise open on page 0; this restores the tab recorded by the
        // listener.
        viewPager.setCurrentItem(pageIndex);
    }


}
