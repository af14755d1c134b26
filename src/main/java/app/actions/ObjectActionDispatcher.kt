/*
 * Casts target to a type chosen by actionId and runs one step on it, so one serializable MNAction
 * can carry deferred work for many unrelated objects. Nothing checks that the id and the target's
 * type match: with a wrong pairing, the cast throws ClassCastException when runThrows runs. Some
 * branches touch only the target, and others combine it with globals such as User.current(),
 * FragmentNavigator or LoadingDialog. Any id outside 0..28 treats the target as a
 * ProfilePreviewDialogModel.
 */
package app.actions

import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeTeldeLioCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import app.dispatch.ComponentRunnable
import app.dispatch.WarningButtonClickHandler
import app.velnetor.ComponentLazyDispatcher
import app.feed.actions.CallbackConsumer
import ui.callbacks.dispatch.ClickHandler
import ui.fragments.tabs.TabPagerAdapter
import java.io.Serializable
import timber.log.Timber

/**
 * Runs one of a fixed set of actions on [target], selected by [actionId].
 */
class ObjectActionDispatcher(@JvmField val target : Any, @JvmField val actionId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when(actionId) {
            // Empties the existing selection collection in place.
            0 -> (target as MovePostFragmentModel).selectedItems.clear()
            // Suggested members are cleared before the profile edit screen opens.
            1 -> {
                (target as LargeTeldeLioCard).completeSuggestedMembersModel.clear()
                ProfileEditFragment.create().show()
            }
            2 -> (target as VideoAttachmentModel).onRemoveAttachment?.run()
            3 -> {
                // The list title comes from the fragment's string resource, and the query option
                // restricts the list to the hosts_moderators filter within the fragment's space.
                val fragment = target as ExternalPlanAboutFragment
                val title = fragment.resolveString(2131886888)
                val spaceId = fragment.space.id
                val options = MemberQueryOptions.create("hosts_moderators")
                FragmentNavigator.showFragment(GeneralMembersListFragment.forBundleMembersFiltered(title, spaceId, options))
            }
            4 -> (target as InternalPlanAboutFragment).addBottomSpacer()
            // The checks run in order: payment authorization first, then an Apple past-due
            // subscription, otherwise billing info. A user who needs authorization and is also
            // past due on Apple goes to launchPurchases, because the first check wins. Only the
            // Apple branch runs the action directly, after opening the manage link; the other two
            // hand it to PaymentController.
            5 -> {
                val needsPaymentAuthorization = User.current().needsPaymentAuthorization()
                val action = target as ComponentRunnable
                if (needsPaymentAuthorization)
                    PaymentController.launchPurchases(action)
                else if (User.current().isPastDueSubscriptionApple) {
                    AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
                    action.run()
                } else
                    PaymentController.launchBillingInfo(action)
            }
            // The tabs are rebuilt by creating the adapter on the fragment before the pager uses
            // it. The badge takes the first tab's title, so first() throws NoSuchElementException
            // when tabItems is empty. tabsPopulated is set only after onPopulateParent returns.
            6 -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                fragment.tabAdapter = TabPagerAdapter(fragment)
                val noSwipeTabPager = fragment.binding().noSwipeTabPager
                noSwipeTabPager.adapter = fragment.tabAdapter
                noSwipeTabPager.offscreenPageLimit = 0
                val basicFilterBadge = fragment.binding().basicFilterBadge
                basicFilterBadge.setBadgeModel(BadgeModel.createBasicUnifiedFilter(
                    MNString.fromString(fragment.tabItems.first().title)))
                // The badge click is routed through ClickHandler with the fragment and id 3.
                basicFilterBadge.setOnClickListener(ClickHandler(fragment, basicFilterBadge, 3))
                fragment.onPopulateParent()
                fragment.tabsPopulated = true
            }
            7 -> (target as WarningButtonClickHandler).run()
            // The target is cast to a no-argument function and invoked once.
            8 -> (target as () -> Unit).invoke()
            9 -> {
                // Resolves a target for the video source, then starts the activity from the intent
                // built for that pair.
                val context = target as VideoSource
                AppUtil.startActivity(VideoManager.buildIntent(context, VideoManager.resolveTarget(context)))
            }
            10 -> {
                Timber.d("Pending Asset Uploaded!")
                // Warms the image cache with the URL of the asset returned by newAsset().
                RemoteAsset.preloadImage((target as DraftComment).newAsset().assetUrl)
            }
            11 -> {
                // The preference key depends on whether the draft has items, so empty and
                // non-empty drafts are stored under the keys chosen by that boolean.
                val draftQuickPost = target as DraftQuickPost
                SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(draftQuickPost.items.isNotEmpty()), JsonConverter.serializeDraftQuickPost(draftQuickPost))
            }
            // Ids 12 and 16 both run the target as an MNAction.
            12 -> (target as MNAction).run()
            // Safe call, so nothing runs when the window-loaded callback is null.
            13 -> (target as ArticleComposite).model.onWebViewWindowLoaded?.run()
            14 -> (target as VideoStatus).markComplete()
            15 -> (target as AboutSolmeBexFragment).addBottomSpacer()
            16 -> (target as MNAction).run()
            // The result callback is invoked with true, and the billing upgrade screen opens only
            // when its returned value is true.
            17 ->
                if (MNCallback.safeInvoke(target as MNResult<Boolean>, true) as Boolean)
                    WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
            18 -> {
                Timber.d("More Menu on the Comment Selected...")
                // Member options are added before content options, labelled "Comment" and keyed by
                // the comment id, then the dialog is shown.
                val builder = SmallDialogBuilder()
                val creator = Person.create((target as Comment).creator)
                DialogUtil.addMemberOptions(creator, builder, CallbackConsumer(6))
                DialogUtil.addContentOptions(builder, creator, (target as Comment).id, "Comment")
                builder.show()
            }
            // Hands the navigator's subscription handler to the calendar insertion.
            19 -> (target as Event).addToCalendar(FragmentNavigator.subscriptionHandler)
            // Works only when the component wraps an IconWithTextView; otherwise the cast throws.
            20 -> ((target as ViewComponent).wrappedView as IconWithTextView).hideSpinner()
            // The model signals its state change before the view repopulates, so the redraw reads
            // the new state.
            21 -> {
                (target as EventInfoComposite).model.signalStateChanged()
                (target as EventInfoComposite).onPopulateView()
            }
            // Marks supplemental profile data as loaded successfully.
            22 ->(target as YourProfileFragmentModel).supplementalDataState = SupplementalDataState.Success
            23 -> {
                // This local target shadows the constructor property for the rest of the branch.
                val target = target as CollapsibleContainerComponent
                target.reRenderHeader()
                // The expansion event is signalled only while an animation is pending.
                if (target.model.pendingExpandCollapseAnimation)
                    target.model.signalExpansionEvent()

                // The transition must begin before the padding and visibility changes below,
                // because TransitionManager animates only changes made after this call.
                TransitionManager.beginDelayedTransition(target.b.expandedContainer, Fade())

                // One padding resource is chosen from the expanded state and applied to both top
                // and bottom.
                val paddingRes = if (target.model.isExpanded()) 2131166216 else 2131166139
                target.rootView.alterPaddingRes(top = paddingRes, bottom = paddingRes)
                target.b.expandedContainer.visible(target.model.isExpanded())
            }
            // Hides the component's root view.
            24 -> (target as ImageBoxComponent).binding().root.gone()
            25 -> {
                val component = target as ImageComponent
                // Passes the component to its consumer, skipping this when no consumer is set.
                component.imageConsumer?.accept(component)
            }
            26 -> {
                val component = target as LegacyEditComponent
                // A suspended or disabled field ignores this action; otherwise it takes focus
                // before its click listener runs with false.
                if (!component.model.areEventsSuspended() && component.model.isEnabled) {
                    component.requestFocus()
                    component.invokeClickListener(false)
                }
            }
            27 ->
                AppUtil.runOnUiThread(ComponentLazyDispatcher(target as TruncatableHtmlComposite, 19))
            28 -> {
                (target as PollComposite).pollComponent.model.markIdle()
                LoadingDialog.close()
            }
            else -> (target as ProfilePreviewDialogModel).supplementalDataState = SupplementalDataState.Success
        }
    }
}
