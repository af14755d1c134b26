/*
 * Runs the stored ActionWithTitle's action when a UI model is handed in, after casting that model
 * to the type expected by kind. A wrong argument type throws ClassCastException before the action
 * runs, and a null action makes the call a no-op. Kind 4 and kinds above 5 also log a
 * support-click message first.
 */
package app.actions4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.text.TextModel
import timber.log.Timber
import java.io.Serializable

class TitledActionConsumer(
    @JvmField val kind: Int,
    @JvmField val title: ActionWithTitle
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(it: Any?) {
        val title = title
        when (kind) {
            0 -> (it as TextModel).apply {
                // The cast model itself is never used; it only checks the argument's type.
                title.action?.run()
            }
            1 -> (it as NavigationButtonModel).apply {
                title.action?.run()
            }
            2 -> (it as LegacyButtonModel).apply {
                title.action?.run()
            }
            3 -> (it as TextModel).apply {
                title.action?.run()
            }
            4 -> (it as LegacyButtonModel).apply {
                Timber.d("Contact Support Button Clicked")
                title.action?.run()
            }
            5 -> (it as NavigationButtonModel).apply {
                title.action?.run()
            }
            else -> (it as ContainerModel).apply {
                Timber.d("Contact Support Clicked")
                title.action?.run()
            }
        }
    }
}
