package ui.fragments.tabs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/** The pages of a tabbed screen: one fragment per tab item, titled by the item. */
@Suppress("DEPRECATION")
class TabPagerAdapter(private val parent: LegacyBaseTabbedParentFragment) :
    FragmentStatePagerAdapter(parent.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = parent.tabItems.size
    override fun getItem(position: Int): Fragment = parent.tabItems[position].createFragment()
    override fun getPageTitle(position: Int) = parent.tabItems[position].title
}
