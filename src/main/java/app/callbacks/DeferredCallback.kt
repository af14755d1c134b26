/*
 * Completes a CompletableDeferred from one callback value, so coroutine code can await a command's
 * outcome. The case index fixed at construction alone decides how the value is read: as a
 * CommandError, a data object, a Boolean or a list of segments. It also picks what completes the
 * deferred: PageLoadResult.Error, SimpleResult.Success or Failure, or the bare value. Some error
 * cases log or show a dialog first. The two segment-list cases convert and cache every space
 * before completing. The casts to T are unchecked, so each index must be paired with a deferred of
 * the matching type.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeQuestionsData
import com.syrino.android.features.ai.json.response.AiChatBooleanData
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

// Completes [deferred] from a command callback; [caseIndex] selects how the received value is turned into a result.
class DeferredCallback<T>(val deferred: CompletableDeferred<T>, val caseIndex: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Nothing checks the value against caseIndex. A value of the wrong type throws
     * ClassCastException at the first cast, and the deferred is left incomplete.
     * CompletableDeferred keeps only its first completion, so calling this again on the same
     * instance has no effect.
     */
    override fun acceptThrows(t: Any?) {
        when (caseIndex) {
            1 -> {
                // Cases 0 and 1 differ only in log text. Both log at error level and complete with
                // PageLoadResult.Error.
                Timber.e("Could not perform member presence fetch: ${(t as CommandError).message}")
                deferred.complete(
                    PageLoadResult.Error(t) as T
                )
            }
            0 -> {
                Timber.e("Could not perform Live Space presence fetch: ${(t as CommandError).message}")
                deferred.complete(PageLoadResult.Error(t) as T)
            }
            2 -> {
                // Case 2 shows the error to the user before completing, which case 15 does not.
                DialogUtil.showError(t as CommandError)
                deferred.complete(
                    PageLoadResult.Error(t) as T
                )
            }
            4 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T //explicit cast needed because 'deferred: CompletableDeferred<T>' is invariant
            )
            3 -> {
                // Cases 3 and 5 run the same steps. Each SegmentData becomes a SegmentImpl, and
                // the paging counts are copied unchanged. For example, a page of 2 items with
                // totalCount 40 yields a ListData<Space> of 2 items that still reports totalCount
                // 40.
                val oldListData = t as ListData<SegmentData>
                val spaces: List<Space> = oldListData.items.map { SegmentImpl(it) }
                // Caching happens before completion, so code resuming from await can already find
                // each space in Spaces.
                spaces.forEach { Spaces.cache(it) }
                val listData = ListData<Space>().also {
                    it.items = spaces
                    it.totalCount = oldListData.totalCount
                    it.totalCountBefore = oldListData.totalCountBefore
                    it.totalCountAfter = oldListData.totalCountAfter
                }
                deferred.complete(SimpleResult.Success(listData) as T) //explicit cast needed because 'deferred: CompletableDeferred<T>' is invariant
            }
            6 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T //explicit cast needed because 'deferred: CompletableDeferred<T>' is invariant
            )
            5 -> {
                val oldListData = t as ListData<SegmentData>
                val spaces: List<Space> = oldListData.items.map { SegmentImpl(it) }
                spaces.forEach { Spaces.cache(it) }
                val listData = ListData<Space>().also {
                    it.items = spaces
                    it.totalCount = oldListData.totalCount
                    it.totalCountBefore = oldListData.totalCountBefore
                    it.totalCountAfter = oldListData.totalCountAfter
                }
                deferred.complete(SimpleResult.Success(listData) as T) //explicit cast needed because 'deferred: CompletableDeferred<T>' is invariant
            }
            12 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            13 -> deferred.complete(
                SimpleResult.Success(t as PostData) as T
            )
            15 -> deferred.complete(
                PageLoadResult.Error(t as CommandError) as T
            )
            14 -> {
                // Case 14 logs at debug level only, while the unlabeled failure cases such as 8
                // and 12 complete silently.
                Timber.d("Failed to query for post: ${(t as CommandError).message}")
                deferred.complete(SimpleResult.Failure<Any>(t) as T)
            }
            8 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            10 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            // Cases 7, 9 and 11 all wrap the value as UserData in SimpleResult.Success.
            9 -> deferred.complete(
                SimpleResult.Success(t as UserData) as T
            )
            11 -> deferred.complete(
                SimpleResult.Success(t as UserData) as T
            )
            7 -> deferred.complete(
                SimpleResult.Success(t as UserData) as T
            )
            19 -> {
                Timber.d("Failed to query for similar members: ${(t as CommandError).message}")
                deferred.complete(SimpleResult.Failure<Any>(t) as T)
            }

            17 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            16 -> deferred.complete(
                SimpleResult.Success(t as MemberData) as T
            )

            18 -> {
                Timber.d("Successfully fetched similar members...")
                // The element type is not checked here. A wrong element type surfaces only when
                // the list is read.
                deferred.complete(SimpleResult.Success(t as ListData<*>) as T)
            }
            20 -> deferred.complete(
                t as Boolean as T //explicit cast needed because 'deferred: CompletableDeferred<T>' is invariant
            )
            21 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            22 -> deferred.complete(
                SimpleResult.Success(AboutMeQuestions.createFromData(t as AboutMeQuestionsData)) as T
            )
            23 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            24 -> deferred.complete(
                SimpleResult.Success(t as AboutMeData) as T
            )
            25 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            26 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            27 -> deferred.complete(
                SimpleResult.Failure<Any>(t as CommandError) as T
            )
            28 -> deferred.complete(
                SimpleResult.Success((t as AiChatBooleanData).response) as T
            )
            else -> {
                // Any index not listed, negative ones included, is treated as an error: the value
                // is cast to CommandError and the deferred completes with Failure.
                Timber.e("I'm sorry Android, I'm afraid I can't decide that: ${(t as CommandError).message}")
                deferred.complete(SimpleResult.Failure<Any>(t) as T)
            }
        }
    }

}
