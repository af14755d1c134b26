package com.syrino.android.ui.views.recycler

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A linear layout whose smooth scroll to a position stops with that item where [snapPreference] says
 * (LinearSmoothScroller.SNAP_TO_START -1, SNAP_TO_ANY 0, SNAP_TO_END 1).
 */
class SmoothScrollLinearLayoutManager(context: Context, orientation: Int, private val snapPreference: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference() = snapPreference
            override fun getHorizontalSnapPreference() = snapPreference
        }.apply { targetPosition = position })
    }
}
