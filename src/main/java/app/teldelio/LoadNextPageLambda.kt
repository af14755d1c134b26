/*
 * Asks the card's suggested-members model to fetch its next page, and runs the finish callback
 * only when that fetch reports success.
 */
package app.teldelio

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard

suspend fun loadNextPageLambda(largeTeldeLioCard: LargeTeldeLioCard, onFinish: MNAction) {
    // With no load strategy, ?. yields null and nothing is fetched. NoOp, Error and null all skip
    // onFinish.
    when (largeTeldeLioCard.completeSuggestedMembersModel.nextPageLoadStrategy?.fetchMore()) {
        is PageLoadResult.Success -> onFinish.run()
        PageLoadResult.NoOp -> { /* Do nothing. */ }
        is PageLoadResult.Error -> { /* Do nothing. */ }
        null -> { /* Do nothing. */ }
    }
}
