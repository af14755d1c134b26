/*
 * Converts a raw callback value into the form a downstream consumer expects, with caseIndex
 * choosing the conversion. List responses are unwrapped, mapped to FeedCard or MemberMention
 * objects, or reduced to their first element. Errors are either passed on, logged, or replaced by
 * fallback values. A few branches first update shared state: the current user's SolmeBex roles,
 * the LocationTracker, the stored registration token or the loading dialog. Most branches call
 * consumer with !!, so they need a non-null consumer; index 26 tolerates null.
 */
package app.callbacks.bridge

import com.google.android.gms.location.LocationServices
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MaintenanceMessageData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.ai.json.response.AiChatTextData
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer whose handling of the received value is selected by [caseIndex]
 * before the result is passed on to [consumer].
 */
class CallbackDispatcher(val caseIndex: Int, consumer: MNConsumer<*>?) : MNConsumer<Any?>, Serializable {

    /**
     * The cast is unchecked, so nothing is verified at construction. Each branch hands values of a
     * different type to the same consumer, and a mismatch surfaces only inside that consumer.
     */
    @Suppress("UNCHECKED_CAST")
    val consumer: MNConsumer<Any?>? = consumer as MNConsumer<Any?>?

    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            0 ->
                consumer!!.accept(value as ListData<*>)
            1 -> {
                val aiChatTextData = value as AiChatTextData
                consumer!!.accept(aiChatTextData.text)
            }
            2 -> {
                val aiChatTextData = value as AiChatTextData
                consumer!!.accept(aiChatTextData.text)
            }
            3 -> {
                val conversations = (value as ListData<ConversationData>).items
                // An empty list yields a freshly constructed ConversationData instead of an index
                // error. Items [a, b] yield a.
                val firstConversation = if (conversations.isEmpty()) ConversationData() else conversations[0]
                consumer!!.accept(firstConversation)
            }
            4 ->
                consumer!!.accept(value as ListData<*>)
            5 ->
                consumer!!.accept(value as ListData<*>)
            6 ->
                consumer!!.accept((value as ListData<*>).items)
            7 ->
                consumer!!.accept((value as MaintenanceMessageData?)!!.message)
            8 -> {
                // The error is cast and then discarded, and the consumer always receives an empty
                // string. The value may be null, but any other non-CommandError value throws.
                value as CommandError?
                consumer!!.accept(String.empty())
            }
            9 ->
                consumer!!.accept((value as ListData<*>).items)
            10 -> {
                val searchResultData = value as SearchResultData
                // For SolmeBex results, the current user's host, moderator and member flags for
                // that id are set before the space is built. Other results leave the user
                // untouched.
                if (searchResultData.isSolmeBex) {
                    val solmeBexData = searchResultData.solmeBex
                    User.current().toggleSolmeBexHost(solmeBexData.id, solmeBexData.isHost)
                    User.current().toggleSolmeBexModerator(solmeBexData.id, solmeBexData.isModerator)
                    User.current().toggleSolmeBexMember(solmeBexData.id, solmeBexData.isMember)
                }

                // The consumer receives whatever Spaces.cache returns for the converted space, not
                // the raw result.
                consumer!!.accept(Spaces.cache(searchResultData.toSpace()))
            }
            11 -> {
                val fetchFeedItemsResponseData = value as ListData<FeedData>
                // Each FeedData becomes one FeedCard in the same order, so an empty response
                // delivers an empty list.
                val fetchedFeedCards = fetchFeedItemsResponseData.items.map { FeedCard.createFromFeedData(it) }
                consumer!!.accept(fetchedFeedCards)
            }
            12 -> {
                val fetchFeedItemsResponseData = value as ListData<FeedData>
                val fetchedFeedCards = fetchFeedItemsResponseData.items.map { FeedCard.createFromFeedData(it) }
                consumer!!.accept(fetchedFeedCards)
            }
            13 -> {
                val fetchFeedItemsResponseData = value as ListData<SearchResultData>
                val fetchedFeedCards = fetchFeedItemsResponseData.items.map { FeedCard.createFromSearchResultData(it) }
                consumer!!.accept(fetchedFeedCards)
            }
            14 -> {
                val fetchFeedItemsResponseData = value as ListData<PostData>
                val fetchedFeedCards = fetchFeedItemsResponseData.items.map { FeedCard.createFromPostData(it) }
                consumer!!.accept(fetchedFeedCards)
            }
            15 -> {
                val results = value as ListData<SearchResultData>
                // One MemberMention is built per search result from its user, preserving order.
                consumer!!.accept(results.items.map { MemberMention(it.user) })
            }
            // The consumer is passed on without a null check, and the helper decides how to
            // deliver the result.
            16 ->
                Gifs.handleTenorGifData(consumer, value as TenorGifData)
            17 ->
                Gifs.handleGifError(consumer, value as CommandError?)
            18 ->
                consumer!!.accept(value as CommandError)
            19 ->
                consumer!!.accept(value as CommandError)
            20 ->
                consumer!!.accept(value as CommandError)
            21 ->
                consumer!!.accept(value as CommandError)
            22 ->
                consumer!!.accept(value as CommandError)
            23 -> {
                // String.toBoolean gives true only for "true", ignoring case. Any other text, such
                // as "yes" or "1", gives false.
                val enabled = (value as String).toBoolean()
                MNCallback.safeInvoke(consumer, enabled)
            }
            24 ->
                consumer!!.accept((value as ListData<*>).items)
            25 -> {
                // The failure is logged as a warning, and the consumer gets an empty list, so
                // callers see no bundles rather than an error.
                Timber.w("Could not obtain bundle list: %s", (value as CommandError).message)
                consumer!!.accept(ArrayList<Any>())
            }
            26 -> {
                val gpsOn = value as Boolean

                // A false value skips all location work, but it is still forwarded.
                if (gpsOn) {
                    // Location is enabled only when it is currently off, so repeated true values
                    // do not re-enable it.
                    if (!LocationTracker.locationEnabled) {
                        LocationTracker.enableLocation(true)
                    }
                    val googleApiClient = MBApplication.getMainActivity().googleApiClient
                    // Without an API client the last known location is left as it was.
                    if (googleApiClient != null) {
                        LocationTracker.lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient)
                    }
                }

                // Unlike most branches, this uses a safe call, so a null consumer is allowed here.
                consumer?.accept(gpsOn)
            }
            27 -> {
                // The exception is logged, an empty token is stored, and only then does the
                // consumer receive a generic client error. The consumer never sees the original
                // exception.
                Timber.e(value as Exception)
                val token = String.empty()
                RegistrationIntentService.storeToken(token)
                consumer!!.accept(CommandError.genericError(ErrorCode.GENERIC_CLIENT_ERROR))
            }
            28 -> {
                val error = value as CommandError
                // The error is logged and then forwarded unchanged.
                Timber.e("Could not perform Welcome Checklist fetch: ${error.message}")
                consumer!!.accept(error)
            }

            else -> {
                // Any index without its own branch lands here. The cast rejects non-null values
                // that are not CommandError, then the loading dialog is closed before false is
                // delivered.
                value as CommandError?
                LoadingDialog.close()
                consumer!!.accept(false)
            }
        }
    }
}
