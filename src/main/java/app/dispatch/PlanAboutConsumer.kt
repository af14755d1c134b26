/*
 * Runs one of two actions for an ExternalPlanAboutFragment, chosen by kind. Kind 0 treats the
 * object as a consumer and requests the bundle's members. Every other kind, including negative
 * values, opens the product list popup for the bundle and the selected plan.
 */
package app.dispatch

import app.actions.ResultRelayConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import java.io.Serializable

/**
 * Actions of [ExternalPlanAboutFragment]; [kind] selects which one runs.
 */
class PlanAboutConsumer(
    val fragment: ExternalPlanAboutFragment, val kind: Int) :
    MNConsumer<Any?>, Serializable {
    override fun acceptThrows (`object`: Any?) {
        when (kind) {
            0-> {
                // The cast checks only for MNConsumer; the type argument is unchecked. Any
                // other argument throws ClassCastException.
                val consumer = `object` as MNConsumer<Any>
                val id = fragment.bundle.id
                // The member filter is a fixed string here, while the internal fragment supplies
                // its own presence filter.
                val options = MemberQueryOptions.create("hosts_moderators")
                // Relay kinds 3 and 4 wrap the same consumer for the two callbacks.
                NetworkPresenter.getBundlesMembers(fragment, id, 1, 10, options, ResultRelayConsumer(3, consumer),
                    ResultRelayConsumer(4, consumer))
            }
            else -> {
                // The cast result is unused; it only rejects arguments that are not a
                // ProductListItemModel subtype.
                `object` as ProductListItemSeeMoreModel
                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }
        }
    }
}
