package app.refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent

/** The list has refreshed: its refresh spinner stops. */
class RefreshSuccessCallback(private val component: RecyclerComponent, private val kind: Int) : MNAction {
    override fun runThrows() = component.toggleRecyclerRefreshing(false)
}
