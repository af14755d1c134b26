/*
 * Lists a tab's items in a vertical RecyclerView; its adapter comes from IndexedThunk with this
 * fragment, a GenericListAdapter.Source.
 */
package com.syrino.android.ui.fragments.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.IndexedThunk
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.fragments.MBFragment

/** A tab's page that lists the subclass's items, one row each. */
abstract class LegacyBaseTabbedChildListFragment : MBFragment(), GenericListAdapter.Source {
    /**
     * By lazy, the adapter is made once per fragment, so every view made again gets the same
     * adapter and its state.
     */
    private val listAdapter by lazy { IndexedThunk(this, 5)() as GenericListAdapter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // With default settings, rows run top to bottom.
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
        }
}
