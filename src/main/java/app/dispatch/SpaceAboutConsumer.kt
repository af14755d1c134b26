/*
 * Runs a space action chosen by kind, casting the object only to check its type, except in the
 * last branch where it is used. Kinds 0 and 1 open the space about popup in bundled product mode
 * and skip the plan about page. They differ only in that kind 0 writes a debug log. Kind 2 opens
 * the space's web settings. Any other kind marks a navigation button busy and opens the popup.
 */
package app.dispatch

import actions.BusyErrorHandler
import actions.BusySuccessHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.NavigationButtonModel
import java.io.Serializable
import timber.log.Timber

/**
 * Space related actions; [kind] selects which one runs.
 */
class SpaceAboutConsumer(
    val kind: Int, val space: OwnableSpace) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows (`object`: Any?) {
        when (kind) {
            0-> {
                `object` as ProductListItemModel
                Timber.d("Showing Space About UI (Bundled Product Mode)...")
                ContentController.selectSpaceForAboutPopup(space).withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true).go()
            }
            1-> {
                `object` as ProductListItemModel
                ContentController.selectSpaceForAboutPopup(space).withForceSkipPlanAboutPage(true)
                    .withBundledProductMode(true).go()
            }
            2-> {
                // A non-LinkModel argument throws here, before the settings screen opens.
                `object` as LinkModel
                WebUiNavigator.inSpace(space).settings().show()
            }
            else -> {
                val model = `object` as NavigationButtonModel
                // The button is marked busy before go() starts the request, and the same model is
                // given to both the success handler and the error handler.
                model.markBusy()
                ContentController.selectSpaceForAboutPopup(space)
                    .withSuccessHandler(BusySuccessHandler(model, 1)).withErrorHandler(BusyErrorHandler(model, 1)).go()
            }
        }
    }
}
