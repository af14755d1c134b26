/*
 * Runs one of three actions for an InternalPlanAboutFragment, chosen by the kind fixed at
 * construction, and casts the incoming object to what that action expects. Kind 0 treats the
 * object as a consumer and asks NetworkPresenter for the bundle's members, filtered by the
 * fragment's presence filter. Kind 1 opens the product list popup for the bundle and the selected
 * plan. Any other kind loads other bundles through one of two queries, picked by a feature flag on
 * the space. The bundle, space, plan and filter are read from the fragment each time the method
 * runs.
 */
package app.dispatch

import app.actions.ResultRelayConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import java.io.Serializable

/**
 * Actions of [InternalPlanAboutFragment]; [kind] selects which one runs.
 */
class InternalPlanAboutConsumer(
    val fragment: InternalPlanAboutFragment, val kind: Int) :
    MNConsumer<Any?>, Serializable {
    /**
     * The argument's expected type depends on kind, and an argument of the wrong type throws
     * ClassCastException at the cast.
     */
    override fun acceptThrows (`object`: Any?) {
        when (kind) {
            0-> {
                val consumer = `object` as MNConsumer<Any>
                val id = fragment.bundle.id
                val options = MemberQueryOptions.create(fragment.presenceFilterID)
                // The same caller consumer is wrapped for both callbacks, and relay kinds 7 and 8
                // keep the two paths apart.
                NetworkPresenter.getBundlesMembers(fragment, id, 1, 10, options, ResultRelayConsumer(7, consumer),
                    ResultRelayConsumer(8, consumer))
            }
            1-> {
                // The cast result is unused; the line only checks the argument type.
                `object` as ProductListItemSeeMoreModel
                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }
            else -> {
                val consumer = `object` as MNConsumer<Any>
                // Spaces with the privacy breakdown flag use the promotion query, others the legacy one
                if (fragment.space.isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)) {
                    // The promotion query selects by network id only; it does not exclude the
                    // current bundle. NavigationClickAction gets kind 0 here.
                    NetworkPresenter.getBundles(fragment,
                        BundleQueryOptions().withNetworkId(fragment.space.id).withPromotionSpaceAbout()
                            .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                        NavigationClickAction(consumer, fragment, 0), ResultRelayConsumer(5, consumer))
                } else {
                    // The legacy query excludes the current bundle by id, filters by space id and
                    // adds internal bundles, and it uses NavigationClickAction kind 1 and relay
                    // kind 6.
                    NetworkPresenter.legacyGetBundles(fragment,
                        BundleQueryOptions().withExcludedBundleIds(longArrayOf(fragment.bundle.id))
                            .withSpaceIds(longArrayOf(fragment.space.id)).withSolmeBexTypes()
                            .withInternalBundles()
                            .withSupportedGateTypes(InternalOnboarding.supportedGateTypes),
                        NavigationClickAction(consumer, fragment, 1), ResultRelayConsumer(6, consumer))
                }
            }
        }
    }
}
