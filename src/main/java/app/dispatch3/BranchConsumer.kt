/*
 * A serializable MNConsumer that runs one of thirty callback bodies, picked by the integer kind
 * given when it is built. Each body casts the delivered value t and the two stored references,
 * target and arg, to the types that branch expects. The branches cover RSVP member lists, live
 * broadcast camera and permission setup, deep-link invite and referral handling, profile photo
 * actions, composer attachments, and wallet selection and bundle purchase. The class holds no
 * state of its own beyond the three constructor values. Many branches change models reached
 * through target or arg and then call markDirty on them.
 */
package app.dispatch3

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.AssetAttachCallback
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.headers.TitleModel

import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView

import actions.IdleMarkAction

import app.actions.ActionRunnable
import app.callbacks.bridge.RunActionConsumer
import actions.BusyErrorHandler
import app.lambdas.DeepLinkTargetLambda
import consumers.BooleanConsumer
import app.navigation.about.BuilderSpaceCallback
import notifications.SpaceNotificationSuccess
import app.profile.PhotoCameraCallback

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that runs one of several callback bodies, selected by [kind], on [target] and [arg].
 */
class BranchConsumer(val target: Any?, val arg: Any?, val kind: Int): MNConsumer<Any>, Serializable {
    /**
     * Every branch uses unchecked `as` casts. If the kind does not match the objects stored in
     * target and arg, or the type of t, this throws ClassCastException here rather than when the
     * consumer is built. Any kind outside 0 to 28, negatives included, falls into the else branch.
     */
    override fun acceptThrows(t: Any) {
        when(kind) {
            0 -> {
                // Kind 0: t is a string identifying the instance. Members are loaded for every
                // RSVP response except the one held in target. For example, target YES loads
                // MAYBE, NO and NONE. A null target matches none of the four values, so all four
                // are loaded.
                val instanceIndex = t as String
                arrayOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE).forEach {
                    if(it != target as RsvpResponse?) {
                        (arg as RsvpMembersFragment).loadMembers(instanceIndex, it, )
                    }
                }
            }
            1 -> {
                // Kind 1: hasMembers becomes false for an empty list. isLoading is cleared before
                // refreshState so the refresh sees the final state. The list is then forwarded to
                // arg, which the cast allows to be null.
                val data = t as List<MemberData>
                (target as RsvpMembersList).apply {
                    hasMembers = !data.isNullOrEmpty()
                    isLoading = false
                    refreshState()
                }
                MNCallback.safeInvoke((arg as MNConsumer<List<MemberData>>?), data)
            }
            2 -> {
                // Kind 2: t is only type-checked. If another member was selected, its row is
                // notified first, then the selection switches and the new row is notified.
                // Clicking the already selected member therefore notifies a single row.
                t as MemberListComponent
                (target as RsvpMembersList).apply {
                    if(selectedMember != (arg as MemberData)) {
                        notifyItemChanged(selectedMember)
                    }
                    selectedMember = arg as MemberData
                    notifyItemChanged(selectedMember)
                }
            }
            3 -> {
                (target as LiveBroadcastMediaSetupComposite).apply {
                    // Kind 3: the camera chosen in the dropdown is stored, and its mirroring
                    // default is read from preferences. A front camera defaults to true and a back
                    // camera to false. Any other device type, or no selection, gives false.
                    model.selectedCamera = (arg as DropdownModel).selectedItem as MediaDevice?
                    model.isCameraMirrored = when (((arg as DropdownModel).selectedItem as MediaDevice?)?.type) {
                        MediaDeviceType.VIDEO_FRONT_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, true)
                        MediaDeviceType.VIDEO_BACK_CAMERA -> SharedPrefUtil.getBoolean(SharedPrefsConfig.liveBackCameraMirroringEnabledKey, false)
                        else -> false
                    }
                    // The mirror checkbox is synced to the computed value and marked dirty so the
                    // UI shows a mirroring state that matches the newly selected camera.
                    val checkBoxModel = mirrorCheckBox.model
                    checkBoxModel.toggleChecked(model.isCameraMirrored)
                    checkBoxModel.markDirty()
                }
            }
            4 -> {
                // Kind 4: only a granted result (true) removes the permission from the pending set
                // and moves on to the next request. A false result leaves the pending set as it
                // was and requests nothing further.
                if(t as Boolean) {
                    (target as PermissionsRequestComposite).apply {
                        pendingPermissions.remove((arg as DevicePermissionHandler.Permission))
                        requestNextPermission()
                    }
                }
            }
            // Kind 5: t is ignored. The subscription is refreshed with the SubscriptionHandler
            // held in arg, a false flag and DispatchCallback(2).
            5 -> {
                (target as MainContainerFragment).refreshSubscription(
                    arg as SubscriptionHandler,
                    false,
                    DispatchCallback(2)
                )
            }
            // Kind 6: t is ignored. The greeting is marked opened on the user before false is
            // reported to the boolean consumer.
            6 -> {
                (target as User).markGreetingOpened()
                (arg as BooleanConsumer).accept(false)
            }
            7 -> {
                val resultSpace = t as Space
                (target as SpaceAboutNavigationBuilder).apply {
                    // space is assigned before the course fetch, because the fetch reads it back
                    // through the SolmeBex cast. Spaces without a course run the callback at
                    // once.
                    space = resultSpace

                    // With a course, arg is wrapped in an MNActionCallback and handed to the
                    // supplemental course fetch instead of being run here.
                    if (resultSpace is SolmeBex && resultSpace.hasCourse) {
                        (space as SolmeBex).courseFeature.fetchSupplementalCourseData(
                            MBApplication.mainActivity,
                            actioncallbacks.MNActionCallback(5, arg as MNAction),
                            BuilderSpaceCallback(this, 1)
                        )
                    } else (arg as MNAction).run()
                }
            }
            8 -> {
                (target as ExternalSplashBaseComponent).run {
                    // Kind 8: nothing happens unless the component's view is available. The
                    // image's drawable gets a 300 ms transition only when arg and its drawable are
                    // non-null. A non-null drawable of another type makes the cast throw.
                    if (isViewAvailable) {
                        (arg as ImageView?)?.run {
                            (drawable as TransitionDrawable?)?.startTransition(300)
                        }
                        (this.model as ExternalSplashModel).markFadeEnded()
                    }
                }
            }
            9 -> {
                // Kind 9: the fetched page is appended and hasNext is set false, so this list
                // expects no further page. The number of fetched items is reported to arg.
                val data = t as ListData<Wallet>
                (target as Wallets).apply {
                    items.addAll(data.items)
                    hasNext = false
                    (arg as MNConsumer<Int>).accept(data.size())
                }
            }
            10 -> {
                // Kind 10: t is only type-checked. The target button is marked busy and an
                // IdleMarkAction for that same button is passed to the confirm handler. If the
                // handler is null, the call is skipped.
                t as ButtonModel
                (target as ButtonModel).markBusy()
                (arg as ConfirmWalletComposite).model.onConfirmClickHandler?.accept(
                    IdleMarkAction(
                        target as ButtonModel,
                        1,
                    )
                )
            }
            11 -> {
                t as WalletListItemModel
                // Kind 11: the item stored in arg, not the delivered t, is forwarded to the click
                // handler together with its wallet.
                val itemModel = arg as WalletListItemModel
                (target as WalletsListComposite).apply {
                    onItemClickedHandler(itemModel, itemModel.wallet)
                }
            }
            12 -> {
                (target as DeepLinkContext).inviteData = t as InviteData
                MNCallback.safeInvoke((arg as MNAction?))
            }
            13 -> {
                // Kind 13: the invite token is cleared before the error is forwarded to the
                // optional consumer.
                val error = t as CommandError
                (target as DeepLinkContext).clearInviteToken()
                MNCallback.safeInvoke((arg as MNConsumer<CommandError>?), error)
            }
            14 -> {
                // Kind 14: the share card opens with the referral link in the handler's view
                // context, then the deep-link context signals success.
                val link = t as ReferralLinkData
                AppUtil.launchShareCard(
                    (target as SubscriptionHandler).viewContext,
                    link.referralLink
                )
                (arg as DeepLinkContext).signalSuccess()
            }
            15 -> {
                // Kind 15: the bi-consumer receives the connector's message as a JSON string first
                // and the delivered string second.
                val value = t as String
                (target as MNBiConsumer<String, String>).accept(
                    (arg as BaseWalletConnector).message.toJsonString(),
                    value
                )
            }
            16 -> {
                val data: ListData<GeneratedSegmentData> = t as ListData<GeneratedSegmentData>
                // Kind 16: segments with fewer members than arg are dropped, and a null arg means
                // a threshold of 0, which keeps all. With arg 3, segments of sizes 2, 3 and 5 keep
                // only the last two. The list is replaced on the same ListData object, which is
                // then passed on.
                data.items = data.items
                    .filter { it.members.size >= (arg as Int?) ?: 0 }
                (target as MNConsumer<ListData<GeneratedSegmentData>>).accept(data)
            }
            17 -> {
                // Kind 17: a true result runs target, a false result runs arg. Exactly one of the
                // two ever runs.
                if(t as Boolean) {
                    (target as features.live.callbacks.ActionRunnable).run()
                } else {
                    (arg as features.live.callbacks.ActionRunnable).run()
                }
            }
            // Kind 18: the conversation is set on the broadcast fragment before the success
            // runnable in arg runs.
            18 -> {
                (target as LiveBroadcastFragment).setConversation(t as Conversation)
                (arg as SpaceNotificationSuccess).run()
            }
            // Kind 19: t is ignored. The participants search bar is shown and the title's
            // secondary right item is hidden.
            19 -> {
                (target as LiveSpaceParticipantsFragment).apply {
                    (searchBar.model as SearchBarModel).toggleVisible(true)
                    (arg as TitleModel).toggleSecondaryRightGone()
                }
            }
            20 -> {
                // Kind 20: t is only type-checked. ProfileActionRunner(photoModel, stackedModel,
                // 17) is wrapped by a newly created MNDebouncer and run at once.
                t as StackedAvatarModel
                val stackedModel = arg as StackedAvatarModel
                val photoModel = target as ExternalProfilePhotoFragmentModel
                MNDebouncer().debouncedAction(
                    ProfileActionRunner(
                        photoModel,
                        stackedModel,
                        17
                    )
                ).run()
            }
            21 -> {
                (t as ButtonModel).apply {
                    val photoModel = target as ExternalProfilePhotoFragmentModel
                    // Kind 21: a user still on the default avatar is sent to the camera. Otherwise
                    // the current avatar is removed.
                    if(User.current().isDefaultAvatar) {
                        photoModel.launchProfilePhotoCamera(
                            true,
                            PhotoCameraCallback(photoModel, 1)
                        )
                    } else {
                        val user = User.current()
                        // The avatar is cleared locally and the button marked busy before the
                        // commit. IdleMarkAction(this, 3) and BusyErrorHandler(this, 12) receive
                        // the button for the success and error paths.
                        user.clearAvatar()
                        markBusy()
                        user.commitChanges(
                            arg as SubscriptionHandler,
                            IdleMarkAction(this, 3),
                            BusyErrorHandler(this, 12)
                        )
                        // The preview, the add/delete button text and the footer Next button
                        // (switched to Skip) are updated right after the commit call, without
                        // waiting for its result.
                        ExternalProfilePhotoFragmentModel.resetAvatarPreview(photoModel.avatarPreview)
                        photoModel.apply {
                            updateAddDeleteProfilePhotoButtonText(
                                addDeletePhotoButton, true
                            )
                            footerModel?.setNextButtonAsSkip()
                            footerModel?.markDirty()
                        }
                    }
                    // Runs on both paths, so the button is redrawn after either the camera launch
                    // or the busy mark.
                    markDirty()
                }
            }
            22 -> {
                (target as MentionMemberAdapter).updateMembers(arg as String?, t as List<MemberData>)
            }
            // Kind 23: when the optional is empty or holds no file, nothing is attached. Otherwise
            // the file goes to the draft post, with an AssetAttachCallback built from the video
            // component and this composer.
            23 -> {
                ((t as MNOptional<*>).value as LocalFileInfo?)?.let {
                    (target as ComposerComponent).run {
                        (model as ComposerComponentModel).draftPost.attachAsset(
                            subscriptionContext,
                            AssetAttachCallback(
                                (arg as VideoAttachmentComponent),
                                this
                            ),
                            DeepLinkTargetLambda(25),
                            it
                        )
                    }
                }
            }
            24 -> {
                // Kind 24: t must be a Wallet but is otherwise unused. target runs before the list
                // is reset.
                val wallet = t as Wallet
                (target as MNAction).run()
                (arg as ExternalSelectWalletFragment).run {
                    walletsListComposite.model.run {
                        // The list is emptied and hasNext is set to true, so it can be loaded
                        // again from the start. The safe cast skips hasNext when the list is not a
                        // Wallets instance.
                        walletsList.clear()
                        (walletsList as? Wallets)?.hasNext = true

                        // The onboarding wallet selection is cleared and the footer Next is
                        // disabled, so the user must pick a wallet again.
                        ExternalOnboarding.userCredentials.clearSelectedWallet()
                        viewModel.footerModel?.apply {
                            setNextButtonEnabled(false)
                            markDirty()
                        }
                        markDirty()
                    }
                    ToastUtil.showSuccess(R.string.wallet_your_wallets_selected_wallet_success)
                }
            }
            25 -> {
                // Kind 25: the wallet list is reset and the selection becomes an empty Wallet. The
                // continue button is disabled and the success toast shown, and only then does arg
                // run.
                t as Wallet
                (target as LegacyInternalSelectWalletFragment).apply {
                    walletsListComposite.model.run {
                        walletsList.clear()
                        (walletsList as? Wallets)?.hasNext = true
                        this@apply.selectedWallet = Wallet()

                        (this@apply.continueButton.model as ButtonModel).run {
                            markDisabled()
                            markDirty()
                        }
                        markDirty()
                    }
                    ToastUtil.showSuccess(R.string.wallet_your_wallets_selected_wallet_success)
                }
                (arg as MNAction).run()
            }
            // Kind 26: t is the completion action. The analytics event is sent before the purchase
            // starts.
            26 -> {
                val onComplete = t as MNAction
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal"
                )
                (target as ConfirmWalletModel).run {
                    // The confirmation model is marked busy, then the bundle is bought with its
                    // plan id and wallet. onComplete is passed both to ActionRunnable (kind 26,
                    // with this model and the fragment) and to RunActionConsumer(6).
                    markBusy()
                    PaymentController.buyBundle(
                        (arg as LegacyInternalWalletConfirmationFragment),
                        bundle,
                        plan.id,
                        wallet,
                        ActionRunnable(onComplete, this, 26, arg as LegacyInternalWalletConfirmationFragment),
                        RunActionConsumer(
                            6,
                            onComplete
                        )
                    )
                }
            }
            27 -> {
                // Kind 27: unlike kinds 24, 25 and 28, walletsList is cast to Wallets without a
                // safe cast, so another list type throws here after the list is cleared.
                val wallet = t as Wallet
                Timber.d("Result from Create Wallet: $wallet")
                (target as WalletsListModel).run {
                    walletsList.clear()
                    (walletsList as Wallets).hasNext = true
                    markDirty()
                }
                ToastUtil.showSuccess(R.string.wallet_your_wallets_selected_wallet_success)
                (arg as MNAction).run()
            }
            28 -> {
                // Kind 28: the same reset as kind 25, applied to InternalSelectWalletFragment. arg
                // runs after the toast.
                t as Wallet
                (target as InternalSelectWalletFragment).apply {
                    walletsListComposite.model.run {
                        walletsList.clear()
                        (walletsList as? Wallets)?.hasNext = true
                        this@apply.selectedWallet = Wallet()

                        (this@apply.continueButton.model as ButtonModel).run {
                            markDisabled()
                            markDirty()
                        }
                        markDirty()
                    }
                    ToastUtil.showSuccess(R.string.wallet_your_wallets_selected_wallet_success)
                }
                (arg as MNAction).run()
            }
            else -> {
                // Default branch: the same purchase flow as kind 26, but with
                // InternalWalletConfirmationFragment and with ActionRunnable kind 27 and
                // RunActionConsumer(10) wrapping the completion action.
                val onComplete = t as MNAction
                LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form_internal")
                (target as ConfirmWalletModel).run {
                    markBusy()
                    PaymentController.buyBundle(
                        (arg as InternalWalletConfirmationFragment),
                        bundle,
                        plan.id,
                        wallet,
                        (ActionRunnable(onComplete, this, 27, arg as InternalWalletConfirmationFragment)),
                        RunActionConsumer(10, onComplete))
                }
            }
        }
    }
}
