package com.syrino.android.features.profile.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.ui.fragments.MBFragment

/** The events of the "user" argument (the signed-in member without one) in the current network, a page at a time. */
class MemberEventsListFragment : MBFragment() {
    lateinit var user: User
    @JvmField
    val adapter = MemberEventsAdapter(this)
    /** Shows while the member has no events. */
    lateinit var mEmptyListText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = getArgumentSafe("user", User.current())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            mEmptyListText = TextView(context).apply { setText(R.string.member_events_empty); visibility = View.GONE }
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@MemberEventsListFragment.adapter
            })
            addView(mEmptyListText)
        }
}
