package com.syrino.android.ui.fragments.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.views.BadgeView
import ui.fragments.tabs.TabPagerAdapter

/**
 * A screen of tabs ([tabItems], given by the subclass) shown in a pager that doesn't swipe: the filter badge above
 * it switches tabs. Populating (ObjectActionDispatcher 6) attaches [tabAdapter], puts the first tab's title on the
 * badge, runs [onPopulateParent] and sets [tabsPopulated].
 */
abstract class LegacyBaseTabbedParentFragment : MBFragment() {
    class TabItem(val title: String, val createFragment: () -> Fragment)

    /** The badge over the pager, and the pager. */
    class Binding(context: Context) {
        val basicFilterBadge = BadgeView(context)
        val noSwipeTabPager = NoSwipeViewPager(context).apply { id = R.id.no_swipe_tab_pager }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(basicFilterBadge, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(noSwipeTabPager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    /** A pager that only moves when told (currentItem), never by a swipe. */
    class NoSwipeViewPager(context: Context) : ViewPager(context) {
        override fun onInterceptTouchEvent(event: MotionEvent?) = false
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?) = false
    }

    abstract val tabItems: List<TabItem>
    var tabAdapter: TabPagerAdapter? = null
    var tabsPopulated = false
    private var binding: Binding? = null

    fun binding() = binding!!

    open fun onPopulateParent() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Binding(inflater.context).also { binding = it }.root
}
