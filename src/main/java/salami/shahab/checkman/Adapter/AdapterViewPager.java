/*
 * Feeds a pager with fragments and their titles, kept in two parallel lists that addFragment fills
 * together. Index i of one list belongs with index i of the other. The page count is the fragment
 * count, and getPageTitle and getItem read the same index from their lists.
 */
package salami.shahab.checkman.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l0_2;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.fragments.MyFragment;

public class AdapterViewPager extends l0_2 {

    private final List<MyFragment> fragments = new ArrayList<>();
    /**
     * Titles are cast to CharSequence when read; addFragment only ever adds Strings.
     */
    private final List titles = new ArrayList<>();

    public AdapterViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int vPos) {
        return (Fragment) fragments.get(vPos);
    }

    public void addFragment(MyFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

}
