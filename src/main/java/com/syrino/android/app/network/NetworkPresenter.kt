package com.syrino.android.app.network

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.SpaceNotificationSettingData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.data.models.Event
import com.syrino.android.data.constants.PaginationDirection
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.mfa.data.MFASetupPayload
import com.syrino.android.features.flexspaces.data.NavigationMenuData
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.models.rest.response.RequestAccessAnswerListData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * The app's calls to its API server (HTTP + JSON). Results and errors reach the callbacks on the main thread;
 * a call made for a screen ([owner]: a fragment or activity) is dropped when that screen is gone by then.
 * The server's address is the system property [BASE_URL_PROPERTY].
 */
object NetworkPresenter {
    const val BASE_URL_PROPERTY = "syrino.api.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/"
    /** The address of the GIF search service (Tenor), a setting like the server's. */
    const val GIFS_URL_PROPERTY = "syrino.gifs.url"

    @JvmStatic
    val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    @JvmField
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())
    private val JSON = "application/json".toMediaType()

    // region Purchases and bundles
    @JvmStatic
    fun getPurchasedBundle(owner: Any?, bundleId: Long, onSuccess: MNConsumer<in PurchasedBundleData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "purchases/bundles/$bundleId", PurchasedBundleData::class.java, onSuccess, onError)

    @JvmStatic
    fun changeBundlePlan(owner: Any?, bundleId: Long, planId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "PUT", "purchases/bundles/$bundleId", mapOf("planId" to planId), onSuccess, onError)

    @JvmStatic
    fun buyBundle(owner: Any?, bundleId: Long, planId: Long, bundleToken: String?, couponCode: String?, walletAddress: String?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "purchases/bundles/$bundleId", mapOf("planId" to planId, "bundleToken" to bundleToken, "couponCode" to couponCode, "walletAddress" to walletAddress), onSuccess, onError)

    @JvmStatic
    fun getBundles(owner: Any?, options: BundleQueryOptions, onSuccess: MNConsumer<in ListData<BundleData>>?, onError: MNConsumer<in CommandError>?) =
        getList<BundleData>(owner, "bundles", onSuccess, onError, options.toQuery())

    /** The bundle list of the older endpoint. */
    @JvmStatic
    fun legacyGetBundles(owner: Any?, options: BundleQueryOptions, onSuccess: MNConsumer<in ListData<BundleData>>?, onError: MNConsumer<in CommandError>?) =
        getList<BundleData>(owner, "legacy/bundles", onSuccess, onError, options.toQuery())

    @JvmStatic
    fun getBundlesMembers(owner: Any?, bundleId: Long, page: Int, perPage: Int, options: MemberQueryOptions, onSuccess: MNConsumer<in ListData<MemberData>>?, onError: MNConsumer<in CommandError>?) =
        getList<MemberData>(owner, "bundles/$bundleId/members", onSuccess, onError, options.toQuery() + paging(page, perPage))

    @JvmStatic
    fun getCustomerData(owner: Any?, onSuccess: MNConsumer<in CustomerData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "customer", CustomerData::class.java, onSuccess, onError)

    @JvmStatic
    fun sendImportedSubscriptionsVerificationEmail(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "imported_subscriptions/verification_email", null, onSuccess, onError)

    @JvmStatic
    fun finalizeImportedSubscriptions(owner: Any?, verificationCode: String?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "imported_subscriptions/finalize", mapOf("verificationCode" to verificationCode), onSuccess, onError)
    // endregion

    // region Networks, spaces and members
    /** Loads a network: the [intermediate] one being joined, or else the current network gets the new data. */
    @JvmStatic
    fun getNetwork(owner: Any?, networkId: Long, intermediate: Boolean, onSuccess: MNConsumer<in NetworkData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "networks/$networkId", NetworkData::class.java, MNConsumer<NetworkData> { data ->
            val network = if (intermediate) NetworkImpl().also { Network.setIntermediate(it) } else Network.current().takeIf { it.id == networkId }
            if (network is NetworkImpl) app.handlers2.NetworkCallback(network, MNAction { onSuccess?.accept(data) }, 0).accept(data) else onSuccess?.accept(data)
        }, onError)

    @JvmStatic
    fun getInviteToken(owner: Any?, networkId: Long, inviteToken: String?, onSuccess: MNConsumer<in InviteData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "networks/$networkId/invite_tokens/$inviteToken", InviteData::class.java, onSuccess, onError)

    @JvmStatic
    fun getReferralLink(owner: Any?, spaceId: Long, onSuccess: MNConsumer<in ReferralLinkData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "spaces/$spaceId/referral_link", ReferralLinkData::class.java, onSuccess, onError)

    @JvmStatic
    fun getSpaceAllMembers(owner: Any?, spaceId: Long, page: Int, perPage: Int, options: MemberQueryOptions, search: String?, segmentId: Long?,
                           onSuccess: MNConsumer<in ListData<MemberData>>?, onError: MNConsumer<in CommandError>?) =
        getList<MemberData>(owner, "spaces/$spaceId/members", onSuccess, onError,
            options.toQuery() + paging(page, perPage) + mapOf("search" to search, "segment_id" to segmentId))

    /** Of the members [memberIds] mentioned in a post in the space [spaceId], those who can't see it. */
    @JvmStatic
    fun validateMentions(owner: Any?, spaceId: Long, memberIds: List<Long>, onSuccess: MNConsumer<in ListData<MemberData>>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "spaces/$spaceId/mentions", mapOf("memberIds" to memberIds), TypeToken.getParameterized(ListData::class.java, MemberData::class.java).type, onSuccess, onError)

    @JvmStatic
    fun getSpaceMembersBySegment(owner: Any?, customFieldId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<GeneratedSegmentData>>?, onError: MNConsumer<in CommandError>?) =
        getList<GeneratedSegmentData>(owner, "custom_fields/$customFieldId/segments", onSuccess, onError, paging(page, perPage))

    @JvmStatic
    fun joinSolmeBex(owner: Any?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "spaces/$spaceId/membership", null, onSuccess, onError)

    @JvmStatic
    fun updateSpaceNotificationSetting(owner: Any?, spaceId: Long, enabled: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "PUT", "spaces/$spaceId/notification_setting", mapOf("enabled" to enabled), onSuccess, onError)

    /** One page of the member's spaces with whether each notifies them. */
    @JvmStatic
    fun getSpaceNotificationSettings(owner: Any?, page: Int, onSuccess: MNConsumer<in ListData<SpaceNotificationSettingData>>?, onError: MNConsumer<in CommandError>?) =
        getList<SpaceNotificationSettingData>(owner, "space_notification_settings", onSuccess, onError, paging(page, 20))

    @JvmStatic
    fun updateSpaceTableOfContentsSeen(owner: Any?, spaceId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "PUT", "spaces/$spaceId/table_of_contents/seen", null, onSuccess, onError)

    /** Blocks the member: their posts and messages are hidden from the current user. */
    @JvmStatic
    fun blacklistMember(owner: Any?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "blacklist/$memberId", null, onSuccess, onError)

    @JvmStatic
    fun unBlacklistMember(owner: Any?, memberId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "DELETE", "blacklist/$memberId", null, onSuccess, onError)
    // endregion

    // region Events, feed, links
    /** The member's event instances after the instance [afterIndex] (from the start when null), [perPage] at a time. */
    @JvmStatic
    fun getMemberEventInstances(owner: Any?, networkId: Long, memberId: Long, afterIndex: String?, perPage: Int, onSuccess: MNConsumer<in List<Event>>?, onError: MNConsumer<in CommandError>?) =
        getList<Event>(owner, "networks/$networkId/members/$memberId/events", MNConsumer<ListData<Event>> { onSuccess?.accept(it.items) }, onError,
            mapOf("after" to afterIndex, "per_page" to perPage))

    /** Sends [message] to the members who gave these RSVP responses to the event's instance. */
    @JvmStatic
    fun messageAllEvent(owner: Any?, eventId: Long, instanceIndex: String, responses: List<*>, message: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "events/$eventId/message_all", mapOf("instanceIndex" to instanceIndex, "responses" to responses, "message" to message), onSuccess, onError)

    /** The event's attendee list as CSV text. */
    @JvmStatic
    fun getEventExportData(owner: Any?, eventId: Long, onSuccess: MNConsumer<in String>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "events/$eventId/export", String::class.java, onSuccess, onError)

    /** The feed posts that [query] selects (its fields are the request's parameters). */
    @JvmStatic
    fun getFeedForAboutPage(owner: Any?, query: Any, onSuccess: MNConsumer<in ListData<FeedData>>?, onError: MNConsumer<in CommandError>?) =
        getList<FeedData>(owner, "feed", onSuccess, onError, gson.toJsonTree(query).asJsonObject.entrySet().associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() })

    @JvmStatic
    fun resolveEmbeddedLink(owner: Any?, url: String, kind: String, onSuccess: MNConsumer<in EmbeddedLinkData>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "embedded_links", mapOf("url" to url, "kind" to kind), EmbeddedLinkData::class.java, onSuccess, onError)
    // endregion

    // region Requests
    private fun paging(page: Int, perPage: Int) = mapOf("page" to page, "per_page" to perPage)

    /** GET of one page of a list of [T]. */
    private inline fun <reified T> getList(owner: Any?, path: String, onSuccess: MNConsumer<in ListData<T>>?, onError: MNConsumer<in CommandError>?, query: Map<String, Any?>) =
        get(owner, path, TypeToken.getParameterized(ListData::class.java, T::class.java).type, onSuccess, onError, query)

    @JvmStatic
    @JvmOverloads
    fun <T> get(owner: Any?, path: String, type: Type, onSuccess: MNConsumer<in T>?, onError: MNConsumer<in CommandError>?, query: Map<String, Any?> = emptyMap()) =
        request(owner, "GET", path, query, null, type, onSuccess, onError)

    @JvmStatic
    fun send(owner: Any?, method: String, path: String, body: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        request(owner, method, path, emptyMap(), body, null, MNConsumer<Any?> { onSuccess?.run() }, onError)

    @JvmStatic
    fun <T> send(owner: Any?, method: String, path: String, body: Any?, type: Type, onSuccess: MNConsumer<in T>?, onError: MNConsumer<in CommandError>?) =
        request(owner, method, path, emptyMap(), body, type, onSuccess, onError)

    /** Sends the request; the answer (read as [type], or ignored when null) or the error is delivered on the main thread. */
    private fun <T> request(owner: Any?, method: String, path: String, query: Map<String, Any?>, body: Any?, type: Type?,
                            onSuccess: MNConsumer<in T>?, onError: MNConsumer<in CommandError>?, base: String = baseUrl) {
        val url = base.toHttpUrl().newBuilder().addPathSegments(path)
        query.forEach { (k, v) -> if (v != null) url.addQueryParameter(k, v.toString()) }
        val requestBody = if (method == "GET") null else gson.toJson(body ?: emptyMap<String, Any>()).toRequestBody(JSON)
        client.newCall(Request.Builder().url(url.build()).method(method, requestBody).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = deliver(owner) { onError?.accept(CommandError(e.message, 0)) }

            override fun onResponse(call: Call, response: Response) {
                val text = response.use { it.body?.string().orEmpty() }
                if (!response.isSuccessful) {
                    val message = runCatching { gson.fromJson(text, JsonObject::class.java).get("message").asString }.getOrNull()
                    return deliver(owner) { onError?.accept(CommandError(message, response.code)) }
                }
                @Suppress("UNCHECKED_CAST")
                val result = runCatching { (if (type == String::class.java) text else type?.let { gson.fromJson<Any?>(text, it) }) as T }
                deliver(owner) { result.fold({ onSuccess?.accept(it) }, { onError?.accept(CommandError(it.message, response.code)) }) }
            }
        })
    }

    private fun deliver(owner: Any?, block: () -> Unit) {
        main.post {
            val gone = owner is Fragment && !owner.isAdded || owner is Activity && owner.isDestroyed ||
                owner is LifecycleOwner && owner.lifecycle.currentState == Lifecycle.State.DESTROYED
            if (!gone) block()
        }
    }

    // endregion

    // region Notifications
    /** One page of the member's notifications, newest first. */
    @JvmStatic
    fun getNotifications(page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<NotificationData>>?, onError: MNConsumer<in CommandError>?) =
        getList<NotificationData>(null, "notifications", onSuccess, onError, paging(page, perPage))

    @JvmStatic
    fun markNotificationAsRead(notificationId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(null, "PUT", "notifications/$notificationId/read", null, onSuccess, onError)

    @JvmStatic
    fun markAllNotificationsAsRead(onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(null, "PUT", "notifications/read", null, onSuccess, onError)
    // endregion

    /** The members taking part in space [spaceId]'s live broadcast. */
    @JvmStatic
    fun getLiveSpaceParticipants(owner: Any?, spaceId: Long, onSuccess: MNConsumer<in List<MemberData>>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "spaces/$spaceId/live_participants", TypeToken.getParameterized(List::class.java, MemberData::class.java).type, onSuccess, onError)

    /** The event instances of space [spaceId] that [filter] ("upcoming") selects, soonest first. */
    @JvmStatic
    fun getSpaceEvents(owner: Any?, spaceId: Long, filter: String, onSuccess: MNConsumer<in ListData<Event>>?, onError: MNConsumer<in CommandError>?) =
        getList<Event>(owner, "spaces/$spaceId/events", onSuccess, onError, mapOf("filter" to filter))

    /** The posts (of space [spaceId], all of a network's) that [term] finds. */
    @JvmStatic
    fun search(term: String, spaceId: Long, onSuccess: MNConsumer<in ListData<SearchResultData>>?, onError: MNConsumer<in CommandError>?) =
        getList<SearchResultData>(null, "search", onSuccess, onError, mapOf("term" to term, "space_id" to spaceId))

    /** The GIFs that [term] finds, from the GIF search service at the setting [GIFS_URL_PROPERTY]. */
    @JvmStatic
    fun searchGifs(owner: Any?, term: String, onSuccess: MNConsumer<in TenorGifData>?, onError: MNConsumer<in CommandError>?) =
        request(owner, "GET", "search", mapOf("q" to term), null, TenorGifData::class.java, onSuccess, onError, System.getProperty(GIFS_URL_PROPERTY) ?: "http://127.0.0.1:8081/")

    /** The member's conversations: muted ones only when [muted], space chats only when [space], titles matching [search]. */
    @JvmStatic
    fun getConversations(muted: Boolean, space: Boolean, search: String, onSuccess: MNConsumer<in ListData<ConversationData>>?, onError: MNConsumer<in CommandError>?) =
        getList<ConversationData>(null, "conversations", onSuccess, onError, mapOf("muted" to muted, "space" to space, "search" to search))

    /** The meeting of space [spaceId]'s live broadcast and this member's attendee in it; [cast] starts the broadcast. */
    @JvmStatic
    fun joinLiveBroadcast(owner: Any?, spaceId: Long, cast: Boolean, onSuccess: MNConsumer<in ChimeMeetingData>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "spaces/$spaceId/live_broadcast", mapOf("cast" to cast), ChimeMeetingData::class.java, onSuccess, onError)

    /** The member's pair conversation with member [memberId], started when there is none yet. */
    @JvmStatic
    fun getPairConversation(memberId: Long, onSuccess: MNConsumer<in ConversationData>?, onError: MNConsumer<in CommandError>?) =
        send(null, "POST", "conversations/pair", mapOf("memberId" to memberId), ConversationData::class.java, onSuccess, onError)

    // region Settings purchases lists: one kind of the member's purchases each; the paged ones [PURCHASES_PER_PAGE] at a time
    private const val PURCHASES_PER_PAGE = 20

    private fun getPurchaseList(owner: Any?, kind: String, page: Int?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getList<SettingsPurchase>(owner, "purchases/$kind", MNConsumer<ListData<SettingsPurchase>> { onSuccess.accept(ArrayList(it.items)) }, onError,
            if (page == null) emptyMap() else paging(page, PURCHASES_PER_PAGE))

    @JvmStatic
    fun getSubscriptions(owner: Any?, page: Int, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "subscriptions", page, onSuccess, onError)

    @JvmStatic
    fun getImportedSubscriptions(owner: Any?, page: Int, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "imported_subscriptions", page, onSuccess, onError)

    suspend fun getPastSubscriptions(owner: Any?, page: Int): SimpleResult<ArrayList<SettingsPurchase>> = suspendCancellableCoroutine { cont ->
        getPurchaseList(owner, "past_subscriptions", page, { cont.resume(SimpleResult.Success(it)) }, { cont.resume(SimpleResult.Failure(it)) })
    }

    /** The one-time purchases. */
    @JvmStatic
    fun getPurchases(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "one_time", null, onSuccess, onError)

    @JvmStatic
    fun getFree(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "free", null, onSuccess, onError)

    @JvmStatic
    fun getInstallments(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "installments", null, onSuccess, onError)

    @JvmStatic
    fun getTokenGated(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "token_gated", null, onSuccess, onError)

    @JvmStatic
    fun getPendingBundles(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "pending_bundles", null, onSuccess, onError)

    @JvmStatic
    fun getOtherPurchases(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "other", null, onSuccess, onError)

    /** The charges coming at the end of the current periods, soonest first. */
    @JvmStatic
    fun getUpcomingCharges(owner: Any?, onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onError: MNConsumer<CommandError>) =
        getPurchaseList(owner, "upcoming_charges", null, onSuccess, onError)
    // endregion

    // region Internal onboarding: the member's status in the bundle being joined, and the answers they gave it
    @JvmStatic
    fun fetchProfileQuestionAnswers(owner: Any?, bundleId: Long, onSuccess: MNConsumer<in RequestAccessAnswerListData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "bundles/$bundleId/profile_question_answers", RequestAccessAnswerListData::class.java, onSuccess, onError)

    @JvmStatic
    fun createInternalMembershipStatus(owner: Any?, bundleId: Long, planId: Long, bundleToken: String?,
                                       onSuccess: MNConsumer<in InternalMembershipStatusData>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "bundles/$bundleId/membership_status", mapOf("planId" to planId, "bundleToken" to bundleToken),
            InternalMembershipStatusData::class.java, onSuccess, onError)
    // endregion

    /** The networks the member belongs to (the network switcher's list). */
    @JvmStatic
    fun getNetworks(owner: Any?, onSuccess: MNConsumer<in List<NetworkData>>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "networks", TypeToken.getParameterized(List::class.java, NetworkData::class.java).type, onSuccess, onError)

    // region Event instances and their guests
    /** The event as it stands at its instance before ([PaginationDirection.PREVIOUS]) or after the instance [instanceIndex]. */
    @JvmStatic
    fun getEventInstance(owner: Any?, eventId: Long, instanceIndex: String, direction: PaginationDirection, onSuccess: MNConsumer<in Event>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "events/$eventId/instances/$instanceIndex/${direction.name.lowercase()}", Event::class.java, onSuccess, onError)

    /** The members who gave [response] to the event's instance [instanceIndex]. */
    @JvmStatic
    fun getEventRsvpMembers(owner: Any?, eventId: Long, instanceIndex: String, response: RsvpResponse, onSuccess: MNConsumer<in List<MemberData>>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "events/$eventId/rsvps", TypeToken.getParameterized(List::class.java, MemberData::class.java).type, onSuccess, onError,
            mapOf("instance" to instanceIndex, "response" to response.name.lowercase()))
    // endregion

    /** Invites members [memberIds] to speak in space [spaceId]'s live broadcast. */
    fun inviteLiveSpeakers(owner: Any?, spaceId: Long, memberIds: List<Long>, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "spaces/$spaceId/live_speakers", mapOf("memberIds" to memberIds), onSuccess, onError)

    /** The query of the configuration request: the API token the app was handed. */
    @JvmStatic
    fun configurationParams(): Map<String, Any?> = mapOf("token" to com.syrino.android.app.managers.AppConfig.token)

    // region A conversation, its messages, archive and mute
    @JvmStatic
    fun getConversation(conversationId: Long, onSuccess: MNConsumer<in ConversationData>?, onError: MNConsumer<in CommandError>?) =
        get(null, "conversations/$conversationId", ConversationData::class.java, onSuccess, onError)

    @JvmStatic
    fun getConversationMessages(owner: Any?, conversationId: Long, onSuccess: MNConsumer<in ListData<ChatMessageData>>?, onError: MNConsumer<in CommandError>?) =
        getList<ChatMessageData>(owner, "conversations/$conversationId/messages", onSuccess, onError, emptyMap())

    @JvmStatic
    fun sendChatMessage(owner: Any?, conversationId: Long, text: String, assetId: Long?, onSuccess: MNConsumer<in ChatMessageData>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "conversations/$conversationId/messages", mapOf("text" to text, "assetId" to assetId), ChatMessageData::class.java, onSuccess, onError)

    @JvmStatic
    fun archiveConversation(owner: Any?, conversationId: Long, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "conversations/$conversationId/archive", null, onSuccess, onError)

    @JvmStatic
    fun muteConversation(owner: Any?, conversationId: Long, muted: Boolean, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "PUT", "conversations/$conversationId", mapOf("isMuted" to muted), onSuccess, onError)
    // endregion

    /** Deletes the member's account for good. */
    @JvmStatic
    fun deleteAccount(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "DELETE", "users/me", null, onSuccess, onError)

    /** Turns the member's multi-factor authentication off, so it is set up afresh when next required. */
    @JvmStatic
    fun resetMFA(owner: Any?, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "DELETE", "users/me/mfa", null, onSuccess, onError)

    /** Starts setting up the member's multi-factor authentication: the server's new secret for an authenticator app. */
    @JvmStatic
    fun setupMFA(owner: Any?, onSuccess: MNConsumer<in MFASetupPayload>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "users/me/mfa", null, MFASetupPayload::class.java, onSuccess, onError)

    /** Turns the member's multi-factor authentication on once [token], the authenticator app's code, matches its secret. */
    @JvmStatic
    fun verifyMFA(owner: Any?, token: String, onSuccess: MNConsumer<in JsonObject>?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "users/me/mfa/verify", mapOf("token" to token), JsonObject::class.java, onSuccess, onError)

    /** Sends this member's RSVP [response] to the event's instance [instanceIndex]. */
    @JvmStatic
    fun sendEventRsvp(owner: Any?, eventId: Long, instanceIndex: String, response: RsvpResponse, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) =
        send(owner, "POST", "events/$eventId/rsvps", mapOf("response" to response, "instanceIndex" to instanceIndex), onSuccess, onError)

    /** One page of the member [memberId]'s custom fields, each with their answer. */
    @JvmStatic
    fun getMemberCustomFields(owner: Any?, memberId: Long, page: Int, perPage: Int, onSuccess: MNConsumer<in ListData<CustomField>>?, onError: MNConsumer<in CommandError>?) =
        getList<CustomField>(owner, "members/$memberId/custom_fields", onSuccess, onError, paging(page, perPage))

    /** The member [memberId], for their profile. */
    @JvmStatic
    fun getMember(owner: Any?, memberId: Long, onSuccess: MNConsumer<in MemberData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "members/$memberId", MemberData::class.java, onSuccess, onError)

    /** The network's navigation menu: its space collections, for the drawer. */
    @JvmStatic
    fun getNavigationMenu(owner: Any?, networkId: Long, onSuccess: MNConsumer<in NavigationMenuData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "networks/$networkId/navigation_menu", NavigationMenuData::class.java, onSuccess, onError)

    /** What onboarding offers to pick from: the categories a new network's creator chooses among. */
    @JvmStatic
    fun getOnboardingData(owner: Any?, onSuccess: MNConsumer<in OnboardingData>?, onError: MNConsumer<in CommandError>?) =
        get(owner, "onboarding", OnboardingData::class.java, onSuccess, onError)
}
