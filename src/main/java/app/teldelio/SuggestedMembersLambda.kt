/*
 * Turns a callback-based request for space members by segment into a suspend call. It queries the
 * current network's primary custom field with the arguments 1 and 20. Received members go to the
 * model, and the function resumes once either callback fires.
 */
package app.teldelio

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.cards.prompt.profile.segment.CompleteSuggestedMembersModel
import kotlinx.coroutines.CompletableDeferred

suspend fun suggestedMembersLambda(model: CompleteSuggestedMembersModel): Any? {
    val deferred = CompletableDeferred<Any?>()
    NetworkPresenter.getSpaceMembersBySegment(
        FragmentNavigator.subscriptionHandler,
        Network.current().primaryCustomField.id,
        1,
        20,
        { members ->
            model.onGetNetworkMembersSuccess(members)
            // Both callbacks complete with null, so the returned value never tells success from
            // failure. Only the success path updates the model.
            deferred.complete(null)
        },
        { deferred.complete(null) }
    )
    // Suspends until one of the callbacks above completes the request
    return deferred.await()
}
