/*
 * Turns one serializable consumer into many different callbacks: the kind fixed at construction
 * picks one branch of acceptThrows, and that branch casts both the incoming data and the stored
 * target to the types it needs. If kind, target and data don't match, the cast throws a
 * ClassCastException. Several branches cast data only to check its type and then act on the target
 * alone. Kind 28 builds a second dispatcher with kind 29 around a ScreenFactory, and that
 * dispatcher reaches the else branch when the settings commit fails.
 */
package app.handlers2

import actions.BusyErrorHandler
import actions.ScreenFactory
import app.solmebex.ActionDispatcher
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.feed.screens.DeferredAction
import com.syrino.android.features.feed.screens.FeedCodeConsumer
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.ContactComparator
import com.syrino.android.features.invite.screens.WelcomeFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.google.ExternalGoogleAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.ExternalLinkedInDialog
import com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin.LinkedInAuthHandler
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.SmallDialogFragment
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.ui.screens.SignedOutFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import contacts.InviteListConsumer
import dialogcallbacks.FragmentErrorCallback
import app.callbacks.model.ModelCallback
import timber.log.Timber
import java.io.Serializable

// Routes a consumer callback to one of several handlers, selected by kind; target is the handler's owner.
class CallbackDispatcher(val target: Any, val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Declared to throw, so failed casts and exceptions from the called handlers propagate out of
     * this method instead of being caught here.
     */
    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        // Kinds 0 to 28 have their own branch; any other value, including the 29 built by kind 28,
        // reaches the else branch.
        when (kind) {
            0 -> {
                // The cast is kept only as a type check; the user data itself is never read.
                data as UserData
                (target as SolmeBexAction).run()
            }
            1 -> {
                data as MediaAttachmentModel
                target as ChatThumbnailComponent
                // The image shown comes from the thumbnail URL on the component's message model,
                // not from the attachment model passed in.
                ViewImageDialog.createUsingUrl(target.model.message.thumbnailUrl).show()
            }
            2 -> {
                val error = data as CommandError
                target as ExternalGoogleAuthFragmentModel
                target.authorizationPending = false
                // A cancelled operation gets no dialog, while every other error is shown; in both
                // cases the pending flag is already cleared and the screen goes back.
                if (!error.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(error)
                }
                target.goBack()
            }
            3 -> {
                data as BadgeModel
                target as SearchFragment
                // Only the tags "sort" and "space_filter" are routed; any other tag does nothing,
                // and a null handler on the view model skips the call.
                when (data.tag) {
                    "sort" -> target.viewModel.onSortClickedHandler?.accept(data)
                    "space_filter" -> target.viewModel.onSpaceFilterClickedHandler?.accept(data)
                }
            }
            4 -> {
                data as BadgeModel
                target as ArrayList<ActionWithTitle>
                // Each ActionWithTitle in the target list becomes one action of a single small
                // dialog, in list order; an empty list still calls show on a builder with no
                // actions.
                target
                    .fold(SmallDialogBuilder()) { builder, options ->
                        builder.addAction(options)
                        return@fold builder
                    }
                    .show()
            }
            5 -> {
                val error = data as CommandError
                target as ExternalLinkedInAuthFragmentModel
                // Same handling as kind 2, applied to the LinkedIn model: clear the pending flag,
                // show any error that is not a cancellation, then go back.
                target.authorizationPending = false
                if (!error.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(error)
                }
                target.goBack()
            }
            6 -> {
                val error = data as CommandError
                val handler = target as LinkedInAuthHandler
                // Any loading dialog is closed before the error is logged as a warning and shown
                // inside the handler's LinkedIn dialog.
                LoadingDialog.close()
                Timber.w(error)
                ExternalLinkedInDialog.showError(handler.dialog, error)
            }
            7 -> {
                val term = data as String
                // The analytics event is sent before the target is cast, so it is logged even if
                // that cast fails.
                LegacyAnalytics.sendEvent(
                    "hashtag_search_suggestion_click",
                    "click",
                    "search_suggestions_dropdown",
                    "search"
                )
                target as SearchFragmentModel
                target.searchComponent.searchTerm = term
                // Setting the term alone does not flag the component; markDirty marks it so the
                // new term is picked up.
                target.searchComponent.markDirty()
            }
            // data may be null and is passed on as a nullable Int.
            8 -> PairConversationDetailFragment.updateCount(
                target as PairConversationDetailFragment,
                data as Int?
            )
            9 -> {
                // A failed space refresh is only logged at debug level; the action still runs, so
                // the flow continues as if the refresh had finished.
                data as CommandError
                Timber.d("Could not refresh the space data")
                (target as ActionDispatcher).run()
            }
            10 -> {
                data as TextGutterModel
                target as GlobalFeedFragment
                // canScrollVertically(-1) is true while the feed can still move up, so a tap away
                // from the top scrolls back to it, and a tap already at the top opens the about
                // popup for the primary space.
                if (target.feedComponent.canScrollVertically(-1)) {
                    target.feedComponent.scrollToTop()
                } else {
                    ContentController.selectSpaceForAboutPopup(target.primarySpaceContext).go()
                }
            }
            // On failure the comment pager's model is marked idle before the error dialog is
            // shown.
            11 -> {
                val error = data as CommandError
                (target as CommentPagerComponent).model.markIdle()
                DialogUtil.showError(error)
            }
            12 -> {
                data as TextGutterModel
                // The tag is converted to a space type, which selects the space-only quick-posts
                // dialog that opens.
                DialogHelper.showSpaceOnlyQuickPostsDialog((target as Tag).toSpaceType())
            }
            13 -> {
                // The string is passed on unchanged; the cast only checks its type.
                data as String
                (target as FeedCodeConsumer).accept(data)
            }
            14 -> {
                data as TextGutterModel
                (target as SavedPostsFragment).feedComponent.scrollToTop()
            }
            15 -> {
                // A null Boolean is allowed and reaches the consumer as is.
                val value = data as Boolean?
                (target as ConversationToggleConsumer).accept(value)
            }
            16 -> {
                data as Boolean
                target as BaseContainerDialog
                // Dismisses only when data is false and the dialog allows outside-click dismissal,
                // then calls enableDismiss(false); a true value, or a dialog that refuses outside
                // clicks, stays open.
                if (!data && target.dismissOnOutsideClick()) {
                    target.dismiss()
                    target.enableDismiss(false)
                }
            }
            17 -> {
                data as Boolean
                target as FullScreenContainerDialog
                // Unlike kind 16 there is no outside-click check: any false value dismisses the
                // full-screen dialog.
                if (!data) {
                    target.dismiss()
                    target.enableDismiss(false)
                }
            }
            18 -> {
                // Any button click in the small dialog closes its container host.
                data as LegacyButtonModel
                (target as SmallDialogFragment).containerHost.dismissHost()
            }
            19 -> {
                data as CommandError
                // A failure to load welcome posts only hides the container; no error is shown.
                Timber.w("Failed loading welcome posts")
                (target as ContainerComponent).model.gone()
            }
            20 -> {
                // The Boolean's value is ignored; every event refreshes the error screen.
                data as Boolean
                (target as ErrorFragment).refresh()
            }
            21 -> SignedOutFragment.handleButtonClick(
                target as SignedOutFragment,
                data as LegacyButtonModel
            )
            22 -> DialogUtil.showError(
                data as CommandError,
                FragmentErrorCallback(target as ExternalForgotPasswordSendingFragment, 1)
            )
            23 -> {
                data as List<ContactBody>
                // Contacts are deduplicated by phone number with all spaces removed, keeping the
                // first contact for each number; for example "555 1234" followed by "5551234"
                // keeps only the first. The unique contacts are then sorted with ContactComparator
                // and handed over as a new ArrayList.
                val mutableSet = HashSet<String>()
                val mutableList = ArrayList<ContactBody>()
                data
                    .forEach { options ->
                        if (mutableSet.add(removeAllSpaces(options.phone))) {
                            mutableList.add(options)
                        }
                    }
                (target as InviteListConsumer)
                    .accept(ArrayList(mutableList.sortedWith(ContactComparator())))
            }
            24 -> {
                data as LegacyButtonModel
                val user = User.current()
                target as WelcomeFragment
                // When isPrivateChatEnabled returns true for the inviter, a pair conversation with
                // the inviter opens; otherwise the inviter's profile is shown. Each path sends its
                // own analytics event tagged with the current network id.
                val accepts = user.isPrivateChatEnabled(WelcomeFragment.inviter())
                if (accepts) {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal say hello button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_say_hello",
                        Network.current().id
                    )
                    PairConversationDetailFragment.launchForMember(WelcomeFragment.inviter())
                } else {
                    LegacyAnalytics.sendEvent(
                        "clicked invitee welcome modal view profile button",
                        "click",
                        "button",
                        "clicked_invitee_welcome_view_profile",
                        Network.current().id
                    )
                    sendNavigationCommand(NavigateToProfile(WelcomeFragment.inviter().id))
                }
            }
            25 -> {
                data as TextGutterModel
                (target as BaseSettingsFragment<*>).onTitleTextClicked()
            }
            26 -> {
                data as ButtonModel
                // The button is marked busy before either request, and both callbacks in each
                // request are built around the same button model.
                data.markBusy()
                target as MigrationAuthorizationPopup
                // verificationRequired must hold a value here, since a null value makes the !!
                // operator throw. True sends a verification email; false finalizes the imported
                // subscriptions directly.
                if (target.verificationRequired.value!!) {
                    NetworkPresenter.sendImportedSubscriptionsVerificationEmail(
                        target,
                        ModelCallback(data, 4),
                        ModelCallback(data, 5)
                    )
                } else {
                    NetworkPresenter.finalizeImportedSubscriptions(
                        target,
                        null,
                        ModelCallback(data, 6),
                        ModelCallback(data, 7)
                    )
                }
            }
            27 -> {
                data as NavigationButtonModel
                // The button stays marked busy while the session synchronizes, and the
                // BusyErrorHandler receives the same button.
                data.markBusy()
                AppSession.synchronize(target as SettingsAccountFragment, BusyErrorHandler(data, 0))
            }
            28 -> {
                data as SettingsSwitchModel
                // The new toggle state is written locally before the commit below, which is why
                // the failure consumer writes back the opposite value, clears the pending
                // gifAutoplay change and flips the switch model.
                User.current().toggleGifAutoplay(data.toggled, true)
                // One ScreenFactory is shared by the success action and the kind 29 dispatcher
                // that the failure consumer creates.
                val factory = ScreenFactory(0)
                (target as SettingsAppearanceFragment)
                    .also {
                        // Not owned by the activity: a refusal come after a turn takes the member's setting back too, and the screen made again shows it.
                        User.current().commitChanges(
                            null,
                            DeferredAction(factory, 8),
                            MNConsumer<CommandError> { User.current().apply { gifAutoplay = !data.toggled; clearChanges("gifAutoplay") }; data.setToggled(!data.toggled).markDirty(); (FragmentNavigator.shownFragment() as? SettingsAppearanceFragment)?.refresh(); CallbackDispatcher(factory, 29).accept(it) }
                        )
                    }
            }
            else -> {
                // Reached by kind 29 from the kind 28 failure path, and by any other unlisted
                // kind: the error is cast, the shared ScreenFactory is invoked, and the error
                // message is logged.
                val error = data as CommandError
                (target as ScreenFactory).invoke()
                Timber.e("Failed to save user Gif Autoplay changes: " + error.message)
            }
        }
    }
}
