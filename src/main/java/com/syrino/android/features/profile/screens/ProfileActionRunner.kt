/*
 * Packs many unrelated deferred actions into one Function0 object: the constructor stores a
 * target, an argument and an integer kind, and invoke switches on kind to cast the first two to
 * the types that branch expects and run its action. Any kind outside 0 to 28 falls into the final
 * branch, which treats the pair as a feature selection. Some branches hand back a computed object,
 * such as a decoded drawable, an updated conversation, a shown fragment or a reflective call's
 * result. The rest return Unit. If target or argument has the wrong runtime type for the chosen
 * kind, the cast throws ClassCastException before any work is done.
 */
package com.syrino.android.features.profile.screens

import android.content.Context
import android.content.pm.ActivityInfo

import coil.decode.ImageDecoderDecoder

import com.amazonaws.services.chime.sdk.meetings.audiovideo.AttendeeInfo
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.chat.ChatRemovedData
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getIfNotBlank
import com.syrino.android.extensions.isNull
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.ChatMessageReplyData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.external.strategy.prime.ExternalNetworkCreationPrimeStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.ui.fragments.BusyToggleCallback
import com.syrino.android.ui.utils.DialogUtil

import io.intercom.android.sdk.blocks.ConversationRatingCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.walletconnect.Session

import selection.FeatureItem

import timber.log.Timber

/**
 * Runs one of several deferred actions on [target] and [argument], selected by [kind].
 */
class ProfileActionRunner(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Callers must pair each kind with matching target and argument types, because nothing checks
     * them before the casts inside each branch.
     */
    override fun invoke(): Any? {
        when (kind) {
        0 -> {
            val it = target as CoroutineScope
            val space = argument as SolmeBexMicroWithRoleData
            // The navigation command is sent from a coroutine launched in the caller's scope, so
            // invoke returns before the send completes.
            it.launch {
                MBApplication.navigationBus.send(NavigateToSpace(space.id))
            }
        }
        1 -> {
            val it = target as CoroutineScope
            val person = argument as PersonState
            it.launch {
                // The retry lambda runs with the launched coroutine's own scope as its argument.
                PersonRetrySuspendLambda(person)(this)
            }
        }
        2 -> {
            val fragment = target as BaseAboutFragment<*>
            // When the space is not a SolmeBex, this kind does nothing.
            if (fragment.space is SolmeBex) {
                // The privacy flag is read from the network that this call returns, not from the
                // fragment's space.
                val network = Network.intermediate(true)
                val isPrivacyFlagEnabled = network.isFeatureFlagEnabled(
                    TransitionalFeatureFlag.PRIVACY_BREAKDOWN
                )
                val button = argument as LegacyButtonModel

                // Both conditions must hold, so a limited member with the flag off still goes
                // through the join path.
                if (isPrivacyFlagEnabled && User.current().isLimitedMember()) {
                    // The button is reset to idle before the about screen is shown, because this
                    // path never starts a join request.
                    button.markIdle()
                    val aboutNetworkFrag = AboutNetworkFragment.create(false, false)
                    aboutNetworkFrag.show()
                } else {
                    // BusyToggleCallback ties the button's busy state to the join request.
                    NetworkPresenter.joinSolmeBex(
                        fragment,
                        fragment.space.id,
                        DeferredAction(fragment, 8),
                        BusyToggleCallback(button, 1)
                    )
                }
            }
        }
        3 -> {
            val imageDecoderDecoder = target as ImageDecoderDecoder
            // runBlocking holds the calling thread until decoding finishes, and only the drawable
            // from the decode result is returned.
            return runBlocking { imageDecoderDecoder.decode() }.drawable
        }
        4 -> {
            val onTabSelected = target as Function1<in BottomNavigationTab, *>
            val tab = argument as BottomNavigationTab
            onTabSelected.invoke(tab)
        }
        5 -> {
            val conversation = target as Conversation
            val event = argument as TypingEventData
            // Kinds 5 to 8 hand the pair to a static Conversation helper and return whatever it
            // yields, so the caller receives the result rather than a changed target.
            return Conversation.onTypingEvent(conversation, event)
        }
        6 -> {
            val replyData = target as ChatMessageReplyData
            val conversation = argument as Conversation
            return Conversation.applyReplyData(replyData, conversation)
        }
        7 -> {
            val conversation = target as Conversation
            val chatRemovedData = argument as ChatRemovedData
            return Conversation.onChatRemoved(conversation, chatRemovedData)
        }
        8 -> {
            val conversation = target as Conversation
            val payload = argument as ChatMessagePayload
            return Conversation.onMessagePayload(conversation, payload)
        }
        9 -> {
            val component = target as GlobalLiveGalleryComponent
            val position = argument as Int
            // The adapter is told about the removed position before the live-space count is read.
            component.componentAdapter.notifyItemRemoved(position)
            val liveSpaces = Network.current().onlineLiveSpaces
            // If exactly one live space is left, for example after going from two to one, the item
            // at position 0 is rebound as well.
            if (liveSpaces.count == 1) {
                component.componentAdapter.notifyItemChanged(0)
            }
        }
        10 -> {
            val memberListType = target as SpaceMembersFragment.MemberListType

            val container = argument as MainContainerFragment
            val network = Network.current()
            // Kinds 10 and 11 build a fragment for the current network, show it in the given
            // container and return that same fragment instance.
            val frag = SpaceMembersFragment.create(network, memberListType)
            container.showFragment(frag)
            return frag
        }
        11 -> {
            val type = target as String
            val container = argument as MainContainerFragment
            val currentNetwork = Network.current()
            val frag = EventsFragment.create(currentNetwork, type)
            container.showFragment(frag)
            return frag
        }
        12 -> {
            val cartView = target as ConversationRatingCard
            val context = argument as Context
            // Looks up the declared method named showRemarkDialog that takes a Context and sets it
            // accessible, so the card's non-public method can be called. invoke's result is passed
            // back to the caller.
            return ConversationRatingCard::class.java.getDeclaredMethod("showRemarkDialog", Context::class.java).apply { isAccessible = true }.invoke(cartView, context)
        }
        13 -> {
            val view = target as WalletsListComposite
            // The add-wallet button is set busy before the handler check, so this happens whether
            // or not a handler exists.
            view.addWalletButton.model.markBusy()

            val handler = view.walletsPresenter.onAddWalletHandler
            // Only when a handler is present is the argument cast to a wallet body and passed on
            // together with a DeferredAction built on the view.
            if (handler != null) {
                val request = argument as CreateWalletBody
                handler.accept(request, DeferredAction(view, 17))
            }
        }
        14 -> {
            val loader = target as LiveBroadcastLoadingModel
            loader.gone()
            val fragment = argument as LiveBroadcastFragment

            // The activity may be null if the fragment is detached, and then the orientation reset
            // is skipped.
            val activity = fragment.activity
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            val adapter = fragment.speakerAdapter
            // Without a speaker adapter, the local speaker update is skipped.
            adapter?.updateLocalSpeaker()

            // isLoaded is set only after onLoadingFinished returns, so that callback still sees
            // the fragment as not loaded.
            fragment.onLoadingFinished()
            fragment.isLoaded = true

            ToastUtil.showSuccess(2131888550)
        }
        15 -> {
            val fragment = target as LiveBroadcastFragment
            val attendeeInfo = argument as AttendeeInfo
            val adapter = fragment.speakerAdapter
            // When the fragment has no speaker adapter, the active-speaker update is dropped.
            adapter?.setActiveSpeaker(attendeeInfo.attendeeId)
        }
        16 -> {
            val model = target as ExternalProfilePhotoFragmentModel
            val button = argument as ButtonModel
            // The prime creation strategy routes the button to the primary consumer, and any other
            // strategy uses the secondary one.
            val consumer = if (model.strategy is ExternalNetworkCreationPrimeStrategy) {
                model.primaryConsumer
            } else {
                model.secondaryConsumer
            }
            consumer.acceptThrows(button)
        }
        17 -> {
            val model = target as ExternalProfilePhotoFragmentModel
            val avatar = argument as StackedAvatarModel
            // Camera editing is turned off only under the prime creation strategy.
            val allowCameraEdit = model.strategy !is ExternalNetworkCreationPrimeStrategy
            model.launchProfilePhotoCamera(allowCameraEdit) {
                // The chosen photo is paired with the avatar model captured from the argument.
                model.onSelectedProfilePhoto(it, avatar)
            }
        }
        18 -> {
            val callback = target as Session.Callback
            val error = argument as Throwable
            // The throwable is wrapped as an error status, so the callback gets it through
            // onStatus and no exception is thrown.
            callback.onStatus(Session.Status.Error(error))
        }
        19 -> {
            val consumer = target as MNConsumer<PresenceData>
            val payload = argument as PresenceData
            // The presence payload reaches the consumer through MNCallback.safeInvoke, not through
            // a direct call.
            MNCallback.safeInvoke(consumer, payload)
        }
        20 -> {
            val data = target as InviteRequestUpdateData
            val fragmentModel = argument as BaseInternalOnboardingFragmentModel
            val status = data.status
            // The status is compared as an exact string. Any other value, including a differently
            // cased one, reaches the warning branch.
            if (status == "approved") {
                Timber.d("Invite Request Realtime Update: Approved!")
                fragmentModel.onInviteRequestAccepted(data)
            } else if (status == "rejected") {
                Timber.d("Invite Request Realtime Update: Rejected!")
                fragmentModel.onInviteRequestRejected()
            } else {
                Timber.w("Unexpected Realtime Status for Invite Request: ${data.status}")
            }
        }
        21 -> {
            val hooks = target as WebJSHooks
            val titleModel = hooks.webInterface.primaryTitle.model
            // The left title item is fetched by key. If it is missing or is not a RichGutterModel,
            // the safe cast gives null and only the text updates are skipped.
            val primaryLeft = titleModel.getLeftItem("ID:Left_Title") as? RichGutterModel
            val data = argument as JSHeaderAttributionData

            if (primaryLeft != null) {
                // Blank super-title and title values become empty strings, while a blank avatar
                // URL becomes null.
                primaryLeft.superTitle = MNString.fromString(data.superTitle.getIfNotBlank() ?: "")
                primaryLeft.title = MNString.fromString(data.title.getIfNotBlank() ?: "")
                primaryLeft.avatarUrl = data.avatarUrl.getIfNotBlank()
            }

            // The divider color changes only when lineColor is non-null, and markDirty runs in
            // every case so the title model is refreshed.
            data.lineColor?.let { titleModel.customBottomDividerColor = MNColor.fromString(it) }
            titleModel.markDirty()
        }
        22 -> {
            val hooks = target as WebJSHooks
            val titleModel = hooks.webInterface.primaryTitle.model
            val data = argument as JSHeaderButtonData

            // The text and icon checks are independent. When both apply, each removes the right
            // item first, so the icon set second replaces the text button.
            if (data.hasTextUpdate()) {
                titleModel.removePrimaryRightItem()
                // The non-null assertion depends on hasTextUpdate having confirmed that text is
                // present.
                titleModel.setPrimaryRightTextButton(data.text!!) { hooks.onHeaderButtonClicked(it) }
            }

            if (data.hasIconUpdate()) {
                titleModel.removePrimaryRightItem()
                titleModel.setPrimaryRightIcon(
                    data.getIconResource(),
                ) { hooks.onHeaderButtonClicked(it) }
            }

            // The model's current enabled flag is re-applied after any replacement, so a newly set
            // right item matches the title's state.
            titleModel.togglePrimaryRightEnabled(titleModel.isEnabled)
            titleModel.markDirty()
        }
        23 -> {
            val data = target as JSReturnToAppData
            val hooks = argument as WebJSHooks

            // The checks run in order (empty, link, data), and the first match decides the exit.
            // Anything unrecognised falls back to a plain back navigation with a warning.
            if (data.isEmpty()) {
                Timber.d("Navigating Back...")
                hooks.webInterface.exitBack()
            } else if (data.isLink()) {
                Timber.d("Navigating Forward with Deep Link...")
                hooks.webInterface.exitForward(data.asLink())
            } else if (data.isData()) {
                Timber.d("Navigating Back with Result Payload...")
                hooks.webInterface.exitBack(data.asDataJson())
            } else {
                Timber.w("Unknown Return To App Directive. Navigating Back...")
                hooks.webInterface.exitBack()
            }
        }
        24 -> {
            val data = target as JSMultiItemMenuData
            val hooks = argument as WebJSHooks
            // The first lambda forwards a chosen item to the hooks and the second reports
            // cancellation.
            DialogUtil.showMultiItemMenuDialog(
                data,
                { hooks.onDialogResult(it) },
                { hooks.onDialogCancelled() }
            )
        }
        25 -> {
            val data = target as JSConfirmDialogData
            val hooks = argument as WebJSHooks
            // Whatever the confirmation dialog yields is forwarded to the hooks through
            // onConfirmResult.
            DialogUtil.showConfirmationDialog(data) { hooks.onConfirmResult(it) }
        }
        26 -> {
            val handler = target as SubscriptionHandler
            val model = argument as InternalMembershipStatusFragmentModel
            val status = InternalOnboarding.membershipStatus
            // The bundle id comes from the onboarding payment info held in shared state, not from
            // the model passed in.
            val bundle = InternalOnboarding.paymentInfo.bundle
            val bundleId = bundle.id

            // Only the first callback acts, by moving the model to the internal plans screen. The
            // second is an empty lambda.
            status.refreshMembershipStatus(
                handler,
                bundleId,
                { model.navigateToInternalPlans() },
                { }
            )
        }
        27 -> {
            val fragment = target as WebFragment
            val onBackAction = argument as MNAction
            // A pending action takes priority over the back action, and the back action runs only
            // when none is stored.
            if (fragment.pendingAction.isNull()) {
                MNCallback.safeInvoke(onBackAction)
            } else {
                fragment.pendingAction?.run()
                // The pending action is cleared after it runs, so it fires once and a later call
                // falls through to the back action.
                fragment.pendingAction = null
            }
        }
        28 -> {
            val link = target as String
            val fragment = argument as WebFragment
            val fromApp = true
            // The link is always treated as coming from inside the app, and the lambda hides the
            // fragment's spinners once the manager calls it.
            DeepLinkManager.handleLink(link, fromApp, { fragment.hideSpinnerRecursively() })
        }
        else -> {
            // Every kind not matched above lands here, so an unexpected kind is cast as a feature
            // selection.
            val model = target as FeatureSelectionModel
            val selectedFeature = argument as FeatureItem
            val onFeatureSelected = model.onFeatureSelected
            // The model's selection callback receives the feature held by the item, not the item
            // itself.
            onFeatureSelected.invoke(selectedFeature.feature)
        }
        }
        // Branches without an explicit return come here and return Unit to the caller.
        return Unit
    }
}
