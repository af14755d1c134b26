/*
 * Routes a view click to one of many component actions. Each listener pairs an untyped target with
 * an integer type code. onClick casts the target to the class that code expects, then fires that
 * object's model signal or handler, opens a deep link, or navigates to content. Whoever builds the
 * listener must pass a target of the matching class, or the cast throws ClassCastException on
 * click. Every code without its own branch falls into the final else. That includes
 * TYPE_SEARCH_RESULT_EVENT and any unknown value, and it casts the target to
 * SearchResultEventComponent.
 */
package app.ui.clicks

import android.view.View

import app.actions.ObjectActionDispatcher
import app.velnetor.VelneTorAdapter
import app.feed.actions.CallbackConsumer

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.toggle.ToggleableButtonComponent
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.carousel.data.BaseDiscovery
import com.syrino.android.features.carousel.views.DiscoveryBottomView
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.course.components.TableOfContentItemComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem

import dispatch.ComponentActionDispatcher

import errors.ErrorHandler

import androidx.recyclerview.widget.RecyclerView

import timber.log.Timber

/**
 * target is the object acted on and type chooses the branch. Neither can change after
 * construction, so one listener always performs the same action.
 */
class ComponentClickListener(
    private val target: Any,
    private val type: Int,
) : View.OnClickListener {
    /**
     * Codes run from 0 to 29 with no gaps or repeats. A new code needs a matching branch in
     * onClick, or it lands in the else branch and fails its cast.
     */
    companion object {
        const val TYPE_VIDEO = 0
        const val TYPE_PRESENCE_BAR = 1
        const val TYPE_MEMBER_LIST = 2
        const val TYPE_COURSE_PROGRESS = 3
        const val TYPE_TABLE_OF_CONTENT_ITEM = 4
        const val TYPE_VIDEO_DIALOG = 5
        const val TYPE_EVENT_INFO = 6
        const val TYPE_PDF = 7
        const val TYPE_AVATAR_BAR = 8
        const val TYPE_ON_CHECKBOX_TOOLTIP_CLICKED = 9
        const val TYPE_GIF_ITEM = 10
        const val TYPE_HTML_BLOCK = 11
        const val TYPE_MENU_RIGHT_ITEM = 12
        const val TYPE_PROGRESS_BUTTON = 13
        const val TYPE_SWITCH = 14
        const val TYPE_UNIMPLEMENTED = 15
        const val TYPE_RECYCLER = 16
        const val TYPE_ON_TOGGLE = 17
        const val TYPE_TOGGLE_BUTTON = 18
        const val TYPE_PICK_EMOJI = 19
        const val TYPE_DISCOVERY_MEMBERS_ADAPTER = 20

        const val TYPE_ACTION_CARD = 21
        const val TYPE_BASE_DISCOVERY = 22
        const val TYPE_HASHTAG_LIST = 23
        const val TYPE_DISCOVERY_BOTTOM_VIEW = 24
        const val TYPE_COMPONENT_CHAT_ATTRIBUTION = 25
        const val TYPE_SEARCH_RESULT_APP_LINK = 26
        const val TYPE_SEARCH_RESULT_ARTICLE = 27
        const val TYPE_SEARCH_RESULT_COMMENT = 28
        const val TYPE_SEARCH_RESULT_EVENT = 29
    }

    /**
     * The clicked view is never used. Each branch reads everything it needs from target, which
     * Kotlin smart-casts after the first `as` so later uses need no second cast.
     */
    override fun onClick(view: View) {
        when (type) {
            // The bottom view's containerView is passed to its listener in place of the clicked
            // view. If no listener is set, the click does nothing.
            TYPE_DISCOVERY_BOTTOM_VIEW -> (target as DiscoveryBottomView).clickListener?.onClick(target.containerView)
            // The VideoAttachmentAction carries its own type code, which picks the video action
            // that runs.
            TYPE_VIDEO -> (target as VideoAttachmentAction).run()
            TYPE_VIDEO_DIALOG -> (target as VideoDialog).dismiss()
            // The composite is both the RSVP subject and the dispatcher's target, and the click is
            // sent with RsvpResponse.NONE.
            TYPE_EVENT_INFO -> (target as EventInfoComposite).rsvpController().handleRsvpClick(
                target,
                RsvpResponse.NONE,
                ObjectActionDispatcher(target, 21),
                CallbackConsumer(23)
            )
            // The model is hidden and marked dirty before the dismiss signal fires, in that order.
            TYPE_UNIMPLEMENTED -> {
                Timber.d("Dismissing Component")
                val model = (target as UnimplementedComponent).model
                model.gone()
                model.markDirty()
                model.signalDismissClick()
            }
            TYPE_TABLE_OF_CONTENT_ITEM -> (target as TableOfContentItemComponent).itemModel.signalExpandItemClickListener()
            // The component is handed to its own click handler. If that handler is null, nothing
            // happens.
            TYPE_PRESENCE_BAR -> (target as LegacyPresenceBarComponent.PresenceBarAdapter).component.let { it.clickHandler?.accept(it) }
            // Clicks only expand the list. Clicking a list that is already expanded does nothing,
            // so this never collapses it.
            TYPE_MEMBER_LIST -> if (!(target as MemberListComponent).model.isExpanded) target.expand()
            TYPE_ON_TOGGLE -> (target as ToggleGutterItem).model.signalToggle()
            TYPE_ON_CHECKBOX_TOOLTIP_CLICKED -> (target as CheckBoxComponent).checkBoxModel.signalTooltipClick()
            // Each click flips the accordion: open becomes closed, closed becomes open.
            TYPE_COURSE_PROGRESS -> {
                val component = target as CourseProgressCardComponent
                if (component.isAccordionOpen) component.closeAccordion(false)
                else component.openAccordion(false)
            }
            // Clicks are ignored until the GIF has loaded.
            TYPE_GIF_ITEM -> with ((target as GifPickerItemComponent).model) {
                if (isGifLoaded) {
                    signalClick()
                }
            }
            TYPE_AVATAR_BAR -> (target as VelneTorAdapter).component.model.signalSeeMoreClick()
            // A disabled action card ignores clicks.
            TYPE_ACTION_CARD -> with ((target as ActionCardComponent).model) {
                if (isEnabled) signalClick()
            }
            // For this type the target is the AssetData itself, not a component.
            TYPE_PDF -> AssetHandler.downloadFileInBackground(target as AssetData)
            TYPE_HASHTAG_LIST -> with ((target as HashtagListItemComponent).model) {
                // A '#' is put in front of the text, so hashtagText "news" reaches the handler as
                // "#news". With no handler set, nothing happens.
                onHashtagListItemClickedHandler?.accept("#$hashtagText")
            }
            TYPE_SWITCH -> (target as SwitchComponent).model.signalTitleClick()
            TYPE_HTML_BLOCK -> {
                Timber.d("See More Clicked")
                // The component itself is passed as the callback's argument.
                MNCallback.safeInvoke((target as HtmlBlocksComponent).seeMoreCallback, target)
            }
            TYPE_PROGRESS_BUTTON -> {
                // A new MNDebouncer wraps a dispatcher for this button on every click, and its
                // lockable action runs at once.
                MNDebouncer().lockableAction(
                    ComponentActionDispatcher(target as ProgressButtonComponent, 9)
                ).run()
            }
            TYPE_TOGGLE_BUTTON -> (target as ToggleableButtonComponent).buttonModel.signalToggle()
            TYPE_RECYCLER -> (target as RecyclerComponent).model.signalOnFloatingBadgeClick()
            TYPE_MENU_RIGHT_ITEM -> (target as MenuItemComponent).menuItemModel.signalRightItemClickListener()
            TYPE_BASE_DISCOVERY -> {
                Timber.d("More Clicked")
                DeepLinkManager.handleLink((target as BaseDiscovery).moreLink)
            }
            // Opens the more-link of the adapter's discovery, the same kind of link the
            // TYPE_BASE_DISCOVERY branch opens.
            TYPE_DISCOVERY_MEMBERS_ADAPTER -> DeepLinkManager.handleLink((target as DiscoveryMembersAdapter).discovery.moreLink)
            // The holder's own click listener announces (AccessibilityEvent.TYPE_ANNOUNCEMENT) and picks its emoji.
            TYPE_PICK_EMOJI -> (target as RecyclerView.ViewHolder).itemView.performClick()
            // The handler gets the attributed member's id. If no handler is set, the click is
            // ignored.
            TYPE_COMPONENT_CHAT_ATTRIBUTION -> (target as ChatAttributionComponent).model.onUserProfileClickHandler?.accept(
                target.model.member.id
            )
            TYPE_SEARCH_RESULT_APP_LINK -> DeepLinkManager.handleLink((target as SearchResultAppLinkComponent).model.appLinkData.link)
            // The post data is wrapped in a PostCard, and that card is opened with a spinner.
            TYPE_SEARCH_RESULT_ARTICLE -> (target as SearchResultArticleComponent).model.postData
                .let { PostCard.create(it) }
                .let {
                    ContentController
                        .selectCard(it)
                        .withSpinner(true)
                        .go()
                }
            // Opens the comment's parent post scrolled to that comment, with a spinner. Unlike the
            // article branch, this one attaches an ErrorHandler.
            TYPE_SEARCH_RESULT_COMMENT -> (target as SearchResultCommentComponent).model.commentData
                .let { comment ->
                    ContentController
                        .selectPostId(comment.postId)
                        .withScrollToCommentId(comment.id)
                        .withSpinner(true)
                        .withErrorHandler(ErrorHandler(10))
                        .go()
                }
            else -> (target as SearchResultEventComponent).model.event
                .let { event ->
                    ContentController
                        .selectPostId(event.id)
                        .withInstanceIndex(event.instanceIndex)
                        .withSpinner(true)
                        .go()
                }
        }
    }
}
