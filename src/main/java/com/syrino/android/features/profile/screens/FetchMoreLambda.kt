/*
 * Wraps a PageLoadStrategy so that calling this object asks the strategy to fetch more pages.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.contracts.PageLoadStrategy
import kotlinx.coroutines.CoroutineScope

class FetchMoreLambda(private val strategy: PageLoadStrategy) {
    suspend operator fun invoke(scope: CoroutineScope) {
        strategy.fetchMore()
    }
}
