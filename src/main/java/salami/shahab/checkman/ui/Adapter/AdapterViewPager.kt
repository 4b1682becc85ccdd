/*
 * Backs a ViewPager2 with fragments and titles added in order through addFrag, kept as two
 * parallel lists so position n maps to the nth fragment and the nth title.
 */
package salami.shahab.checkman.ui.Adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import salami.shahab.checkman.ui.fragments.MyFragment

class AdapterViewPager(
    manager: FragmentManager, lifecycle: Lifecycle
): FragmentStateAdapter(manager, lifecycle) {

    private val mFragmentList: MutableList<MyFragment> = ArrayList()
    private val mFragmentTitleList: MutableList<String> = ArrayList()

    fun addFrag(fragment: MyFragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    fun cleanList() {
        this.mFragmentList.clear()
        this.mFragmentTitleList.clear()
    }


    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than building a new one, so the fragment added at
        // this position is the one shown.
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }


    fun getItemTitle(pos: Int): String {
        return mFragmentTitleList[pos]
    }

}
