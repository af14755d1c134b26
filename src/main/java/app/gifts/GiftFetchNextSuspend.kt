/*
 * Awaits the model's fetchNext and returns its result unchanged.
 */
package app.gifts

import com.syrino.android.features.gamification.managers.GiftTransactionsPageableModel

@Suppress("KotlinMethodNamingInspection")
public suspend fun GiftFetchNextSuspend(model: GiftTransactionsPageableModel) = model.fetchNext()
