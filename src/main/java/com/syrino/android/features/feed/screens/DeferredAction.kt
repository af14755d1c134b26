/*
 * Runs one deferred step chosen by an integer code, casting the untyped target to whatever type
 * that code expects. The object is passed around as an MNAction and is Serializable. runThrows
 * switches on actionCode and makes a short UI, navigation, analytics or state update on the
 * target. Most branches touch only the target, and some call shared helpers such as
 * FragmentNavigator, AppUtil or DialogUtil. Code 15 schedules another instance of itself, so it
 * keeps polling until its target reports that it is no longer live.
 */
package com.syrino.android.features.feed.screens

import androidx.fragment.app.DialogFragment

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.dialogs.DialogRunnable
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import actions.IndexedAction
import actions.ScreenFactory

import permissioncallbacks.PermissionCallback

import runnables.IndexedRunnable

import urlcallbacks.UrlCallback

import java.io.Serializable

import kotlin.math.log10

import timber.log.Timber

// Runs one of several deferred actions on [target], chosen by [actionCode].
class DeferredAction(val target : Any, val actionCode : Int) : MNAction, Serializable
{
    // Each branch casts target without checking it, so a code paired with a target of another type
    // throws ClassCastException when the action runs, not when it is built.
    override fun runThrows()
    {
        // Codes 0 through 28 have their own branches; every other value, negatives included, falls
        // through to the else branch and its wallet confirmation cast.
        when (actionCode)
        {
            0 -> (target as ComposerBarModel).markIdle()
            // The deletion is logged, then the whole adapter is refreshed rather than a single
            // row.
            1 -> {
                Timber.d("Comment Deleted")
                (target as CommentsAdapter).notifyDataSetChanged()
            }
            2 -> (target as PostActionRunnable).run()
            3 -> (target as DialogRunnable).run()
            4 -> (target as ViewImageDialogBinding).spinner.gone()
            // The work is not done here: the target is wrapped in an IndexedRunnable with index 28
            // and posted to the UI thread.
            5 -> AppUtil.runOnUiThread(IndexedRunnable(target as ExternalAlertPasswordSentFragmentModel, 28))
            6 -> FragmentNavigator.showDialog(target as DialogFragment)
            // Both ids are read when the action runs, not when it is created: the space id from
            // the fragment's lazySpaceId value and the network id from Network.current().
            7 -> LegacyAnalytics.sendSharedEvent(
                "shared from level details",
                "create",
                "space",
                (target as LevelDetailFragment).lazySpaceId.value.toString(),
                "referral link",
                Network.current().id
            )
            // The log line is written only after invoke returns; if invoke throws, the message is
            // skipped and the exception leaves runThrows.
            8 -> {
                (target as ScreenFactory).invoke()
                Timber.d("Successfully updated user Gif Autoplay toggle.")
            }
            // Codes 9 and 10 make the same profile tab rerender, reached through the legacy
            // fragment or through the newer fragment's view model.
            9 -> (target as LegacyMainFragment).profileTab().rerenderView()
            10 -> (target as MainFragment).viewModel.profileTab.rerenderView()
            11 -> {
                val fragment = target as RsvpMembersFragment
                val list = fragment.currentChildFragment as? RsvpMembersList
                // When the visible child is null or not an RsvpMembersList, the menu falls back to
                // RsvpResponse.YES; it also receives an IndexedAction for the same fragment with
                // index 11.
                val rsvpType = list?.rsvpType ?: RsvpResponse.YES
                DialogUtil.showRsvpMembersListMoreMenu(fragment.moreMenuAnchor, rsvpType, IndexedAction(fragment, 11))
            }
            12 -> {
                val contentComposite = target as LiveBroadcastMediaSetupComposite
                val model = contentComposite.labelComponent.model
                // markDirty is called on the same model right after its text changes, and only
                // then is the row's right component replaced with the lazily supplied one.
                model.setText(2131886562)
                model.markDirty()
                val value = contentComposite.lazyRightComponent.value
                contentComposite.rowComponent.setRightComponent(value)
            }
            // The !! throws NullPointerException when the user has no greetingPopupUrl; the two
            // false flags and UrlCallback(7) are passed through unchanged.
            13 -> UrlUtil.handleUrl((target as User).greetingPopupUrl!!, false, false, UrlCallback(7))
            14 -> {
                (target as SettingsPrivateResponsesFragmentModel).busyState.setValue(false)
                FragmentNavigator.handleBackPressed()
                ToastUtil.showSuccess(2131888110)
            }
            15 -> {
                val micMeter = target as MicrophoneMeter
                // While isMicrophoneLive is true, a new DeferredAction with code 15 is queued 200
                // ms later, and a null mediaRecorder skips the reading but still reschedules. Once
                // it turns false nothing new is queued and the polling stops.
                if (micMeter.isMicrophoneLive())
                {
                    micMeter.mediaRecorder?.let {
                        val amp = it.maxAmplitude.toDouble()
                        // Skipping zero keeps log10 away from 0, where it returns negative
                        // infinity, so a silent reading sends no value at all.
                        if (amp > 0)
                        {
                            // Converts amplitude to decibels: an amplitude of 1000 gives 20 * 3 =
                            // 60, and 32767 gives about 90.3.
                            val db = 20 * log10(amp)
                            micMeter.decibelConsumer.accept(db)
                        }
                    }
                    // Poll again while the microphone stays live
                    AppUtil.runAfterDelay(200L, DeferredAction(micMeter, 15))
                }
            }
            // Codes 16 and 19 both turn host scroll interception on, each through its own
            // component's feed host.
            16 -> (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
            // The cast to LegacyTextModel throws if the action text component holds another model
            // type.
            17 -> ((target as WalletsListComposite).actionTextComponent.model as LegacyTextModel).markBusy(false)
            18 -> (target as WalletListItemModel).markIdle()
            19 -> (target as ProfilePromptSetContainerComponent).model.feedHost.toggleHostScrollIntercept(true)
            20 -> {
                // Leaves search mode: toggles the secondary right title item, clears and hides the
                // search bar, then resets the view model term so it matches the empty field; code
                // 22 does the same for participants.
                val fragment = target as InviteSpeakerFragment
                fragment.titleBar.model.toggleSecondaryRightVisible()
                (fragment.searchBar.model as SearchBarModel).apply { searchTerm = "" }.gone()
                fragment.searchViewModel.setSearchTerm("")
            }
            // The profile navigation command is built from the attendee's person id.
            21 -> sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
            22 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                fragment.titleBar.model.toggleSecondaryRightVisible()
                (fragment.searchBar.model as SearchBarModel).apply { searchTerm = "" }.gone()
                fragment.participantsViewModel.liveSpace.participantPresence.setSearchTerm("")
            }
            23 -> {
                val model = target as ExternalAccountManagementFragmentModel
                // The button's busy state is cleared before the strategy goes back.
                model.primaryButton.markBusy(false)
                model.strategy.goBack()
            }
            // Only the sink's countingEnabled flag is changed.
            24 -> (target as ProgressRequestBody.CountingSink).countingEnabled = false
            // The target is ignored; a camera permission request is made with
            // PermissionCallback(19).
            25 -> DevicePermissionHandler.handlePermission(PermissionCallback(19), DevicePermissionHandler.Permission.CAMERA)
            // The target is passed to a static handler on its own class rather than used for an
            // instance call.
            26 -> ExternalAlertPendingApprovalOnlyFragmentModel.handlePendingApproval(target as ExternalAlertPendingApprovalOnlyFragmentModel)
            27 ->
                (target as ExternalPrivateScreeningQuestionsFragmentModel).apply {
                    // refresh runs first so that updateSubmitEnabled computes the submit state
                    // from refreshed data.
                    refresh()
                    updateSubmitEnabled()
                }
            28 -> (target as ComposerComponentModel).markDirty()
            else -> (target as ExternalWalletConfirmationFragment).viewModel.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
        }
    }
}
