/*
 * Hosts two tabbed checkbook lists, archived and active, in a ViewPager, and manages a shared
 * title view and a help menu action. onCreateView builds the pager and passes the static titleView
 * to both list fragments. setTitleView must therefore be called before the view is created, or the
 * lists receive null. b1 writes the section title back into that view, and U0 builds a
 * DialogFragmentShowHelp when the help item is chosen.
 */
package salami.shahab.checkman.fragments.checkbooks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import salami.shahab.checkman.Adapter.AdapterViewPager;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.MyFragment;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATextView;

public class FragmentCheckbooks extends MyFragment {
    /**
     * Static, so the value is shared by every instance and outlives any single fragment; b1 checks
     * it for null before using it.
     */
    private static AATextView titleView;

    public FragmentCheckbooks setTitleView(AATextView titleView) {
        FragmentCheckbooks.titleView = titleView;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_checkbooks, container, false);
        ViewPager viewPager = v.findViewById(R.id.viewPagerCheckbooks);
        TabLayout tabLayout = v.findViewById(R.id.tabCheckbooks);
        tabLayout.setTabTextColors(Helper.getColor(w(), R.color.dark_white), Helper.getColor(w(), R.color.md_white_1000));
        tabLayout.setupWithViewPager(viewPager);
        Q1(true);
        AdapterViewPager pagerAdapter = new AdapterViewPager(u());
        pagerAdapter.addFragment(new FragmentCheckbookArchives().setEmptyText(titleView), Helper.getString2(w(), R.string.action_archive));
        pagerAdapter.addFragment(new FragmentCheckbookActives().setEmptyText(titleView), Helper.getString2(w(), R.string.current));
        viewPager.setAdapter(pagerAdapter);
        // Index getCount() is one past the last page, and ViewPager clamps it to the final page.
        // With the two pages added above, the pager opens on the actives tab.
        viewPager.setCurrentItem(pagerAdapter.getCount());

        return v;
    }

    @Override
    public void b1() {
        super.b1();
        if (titleView != null)
            titleView.setText(getString(R.string.action_checkbook));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The help item is only made visible here, not inflated; if the menu passed in lacks it,
        // nothing changes.
        MenuItem item = (menu.findItem(R.id.action_help_icon));
        if (item != null)
            item.setVisible(true);
    }


    @Override
    public boolean U0(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_help_icon) {
            String URL = Helper.getString2(Objects.requireNonNull(w()), R.string.uri_checkbook);
            new DialogFragmentShowHelp(URL).setText(Helper.getString2(w(), R.string.uri_checkbook_title))
                    .s2(ActivityMain.fragmentManager, "helpCheckbook");
            return true;
        }
        return super.U0(menuItem);

    }
}
