/*
 * Writes loaded data into a NetworkImpl and then lets a follow-up action run, as a serializable
 * consumer. The kind fixed at construction decides whether the data is full network data, a
 * navigation menu, or a list of gift definitions.
 */
package app.handlers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import java.io.Serializable

// Applies loaded network data to the network, selected by kind, then runs the action.
class NetworkCallback(
    val network: NetworkImpl,
    val action: MNAction,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (kind) {
            // For kinds 0 and 1 the action is handed to NetworkImpl's helper rather than run here.
            0 -> NetworkImpl.applyNetworkData(network, action, data as NetworkData)
            1 -> NetworkImpl.applyNavigationMenu(network, action, data as NavigationMenuData)
            else -> {
                val list = data as ListData<Any?>
                // Any kind other than 0 or 1 lands here; the list's items replace giftDefinitions
                // before the action runs, so the action sees the new list.
                network.giftDefinitions = list.items
                action.run()
            }
        }
    }
}
