/*
 * A fragment that lists a space's members as plain name rows in a RecyclerView. The
 * ComponentAdapter is created lazily from IndexedThunk(this, 17), and onCreate registers the
 * binder that turns each MemberData into a text row. onCreateView attaches that same adapter, and
 * once the view exists a forced refresh fetches the members. Android calls onCreate before
 * onCreateView, so the binder is registered before the list is attached.
 */
package com.syrino.android.features.peopleexplorer.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.IndexedThunk
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.fragments.MBFragment

/** The members of a space (argument "space_id"; none: the current network), one name a row, fetched when shown. */
class PeopleExplorerListFragment : MBFragment() {
    /**
     * The adapter is built once per fragment instance and reused if the view is created again.
     */
    val adapter = lazy(IndexedThunk(this, 17))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (adapter.value as ComponentAdapter).registerComponentBinder(object : ComponentBinder<MemberData, LegacyTextComponent> {
            // Accepts every member, so this binder draws all rows.
            override fun canBind(data: MemberData) = true
            override fun createComponent() = LegacyTextComponent(LegacyTextModel())
            override fun populateComponent(component: LegacyTextComponent, data: MemberData) {
                // For example, "Ada" and "Lee" give a row reading "Ada Lee".
                component.model.setText("${data.firstName} ${data.lastName}")
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // this@PeopleExplorerListFragment is needed because inside apply, a bare adapter would
            // name the RecyclerView's own adapter property.
            adapter = this@PeopleExplorerListFragment.adapter.value as ComponentAdapter
        }

    // A failed fetch leaves the list as it was.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) =
        (adapter.value as ComponentAdapter).forceRefresh(MNAction {}, MNConsumer {})
}
