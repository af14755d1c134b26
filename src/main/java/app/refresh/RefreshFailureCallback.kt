package app.refresh

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.DialogUtil

/** The list could not refresh: its refresh spinner stops and the error shows. */
class RefreshFailureCallback(private val component: RecyclerComponent, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        component.toggleRecyclerRefreshing(false)
        DialogUtil.showError(error)
    }
}
