/*
 * Takes a list result and passes its items to the wrapped consumer; when the list has items, it
 * also sets the plan fragment's secondary button. If the fragment is already purchased, the button
 * is disabled with an already-purchased label; otherwise it becomes an enroll button and the
 * fragment is marked purchasable.
 */
package app.dispatch

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import java.io.Serializable

class NavigationClickAction(val target: MNConsumer<in Any>, val fragment: InternalPlanAboutFragment, val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        // The when has only an else branch, so every caseIndex value runs the same code.
        when (caseIndex) {
            else -> {
                val bundleList = arg as ListData<Any?>
                target.accept(bundleList.items)
                // An empty list still reaches the consumer but leaves the button and canPurchase
                // untouched.
                if (bundleList.items.isNotEmpty()) {
                    if (fragment.isAlreadyPurchased) {
                        fragment.setSecondaryButton(R.string.button_already_purchased, LegacyButtonStyle.DISABLED)
                    } else {
                        fragment.setSecondaryButton(R.string.button_enroll_now)
                        fragment.canPurchase = true
                    }
                }
            }
        }
    }
}
