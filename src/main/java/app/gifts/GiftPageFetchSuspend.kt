/*
 * Awaits nextPageLoadStrategy.fetchMore, then passes its result to onResult, which is skipped if
 * fetchMore throws.
 */
package app.gifts

import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel

@Suppress("KotlinMethodNamingInspection")
public suspend fun GiftPageFetchSuspend(onResult: (Any?) -> Unit, model: GiftTransactionsPageableModel): Unit = onResult(model.nextPageLoadStrategy.fetchMore())
