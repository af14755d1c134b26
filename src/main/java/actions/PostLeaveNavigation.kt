/*
 * Picks where to navigate after leaving a space. With the PRIVACY_BREAKDOWN flag on, a limited
 * member is sent to their first joined space, or to external onboarding's membership status if
 * none is recorded. All other members, and every user when the flag is off, are popped back to the
 * network root.
 */
package actions

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.data.models.User
import com.syrino.android.extensions.navigationBus
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import timber.log.Timber

internal suspend fun postLeaveNavigation(fragment: SpaceManagementFragment) {
    val featureFlag = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.PRIVACY_BREAKDOWN)
    if (featureFlag) {
        if (User.current().isLimitedMember()) {
            val firstJoinedSolmeBexId = User.current().firstJoinedSolmeBexId

            // A null id means no recorded membership. In that case an error is logged and
            // onboarding takes over instead of space navigation.
            if (firstJoinedSolmeBexId != null) {
                fragment.navigationBus.send(NavigateToSpace(firstJoinedSolmeBexId))
            } else {
                Timber.e("Limited member that has no space memberships. Something went wrong" +
                        "redirecting to External Onboarding")
                ExternalOnboarding.navigator.beginMembershipStatus()
            }

        } else {
            fragment.navigationBus.send(PopToNetworkRoot())
        }
    } else {
        fragment.navigationBus.send(PopToNetworkRoot())
    }
}
