/*
 * ViewPager2 adapter that returns fragments from the supplied list by position. The page count is
 * fixed at 2, so only the first two entries are shown, and the list must hold at least two.
 */
package app.subscribe.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.ArrayList

class FragmentListAdapter(activity: FragmentActivity,private val mFrags:ArrayList<Fragment>) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        return mFrags[position]
    }
}
