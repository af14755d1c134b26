/*
 * Carries out the post more-menu choice picked by state. The four-argument constructor sets the
 * step number, and the primary constructor leaves it at 0. Every state except 0 first sets the
 * shared AtomicInteger result to 100. It then opens a confirmation dialog or starts a network call
 * whose follow-up is a PostMenuCallback or ActionCallbackRunner carrying the same callback. State
 * 0 picks how to delete: recurring events ask single versus all, other events use a popup or
 * delete at once, and plain posts go straight to state 4. Any state below 0 or above 5 is the mute
 * toggle.
 */
package app.feed.actions

import app.actions2.ActionCallbackRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class PostMoreMenuAction(
  private val card: PostCard,
  private val result: AtomicInteger,
  private val callback: MNConsumer<Any?>
): MNAction, Serializable {
    /**
     * This defaults to 0, so the primary constructor always builds the delete step.
     */
    private var state = 0

    constructor(
        result: AtomicInteger,
        card: PostCard,
        callback: MNConsumer<Any?>,
        state: Int
    ): this(card, result, callback) {
        this.state = state
    }

    override fun runThrows() {
        val card = this.card
        when (state) {
            0 -> {
                //Delete the post, asking first for events where needed
                val deleteAction = PostMoreMenuAction(result, card, callback, 4)

                // isRecurring is checked before card.event.isZoomType and creatorOnlyRsvp, so a
                // recurring event gets the single-vs-all dialog whatever those flags hold.
                if (card is EventCard) {
                    if (card.isRecurring) {
                        // The single choice goes to PostMenuCallback.DELETE_EVENT_INSTANCE, which
                        // itself deletes or opens the message popup. The all choice goes to
                        // EventPostAction.DELETE_ALL.
                        DialogUtil.showSingleVsAllInstanceDialog(
                            3,
                            false,
                            PostMenuCallback(PostMenuCallback.DELETE_EVENT_INSTANCE, callback, card),
                            EventPostAction(card, EventPostAction.DELETE_ALL)
                        )
                    } else if (card.event.isZoomType) {
                        val popup = EventDeletePopup.create(card)
                        // This popup is pushed through FragmentNavigator with a slide-right
                        // animation rather than by its own show().
                        FragmentNavigator.showFragment(popup, false, FragmentAnimation.SLIDE_RIGHT, 0, true)
                    } else if (card.event.creatorOnlyRsvp) {
                        // Creator-only-RSVP events and non-event posts both reach state 4 through
                        // deleteAction.
                        MNCallback.safeInvoke(deleteAction)
                    } else {
                        EventMessageAllPopup.createForDelete(card).show()
                    }
                } else {
                    MNCallback.safeInvoke(deleteAction)
                }
                // State 0 leaves result untouched; the state 4 step it may run sets 100 itself.
                return
            }
            1 -> {
                result.set(100)

                val infoAction = EventPostAction(card, EventPostAction.SHOW_INFO_DIALOG)
                val builder = SmallDialogBuilder()
                builder.withSubtitle(2131888528)
                // The three options share one infoAction and differ only by the last
                // PostOptionAction argument, 0, 1 or 2.
                builder.addAction(ActionWithTitle(2131887385, PostOptionAction(card, infoAction, callback, 0)))
                builder.addAction(ActionWithTitle(2131887386, PostOptionAction(card, infoAction, callback, 1)))
                builder.addAction(ActionWithTitle(2131887387, PostOptionAction(card, infoAction, callback, 2)))
                builder.show()
            }
            2 -> {
                //Confirm blocking the post's creator
                result.set(100)

                // This dialog is built on a LegacySmallDialog, unlike state 3, which uses the
                // default builder.
                val builder = SmallDialogBuilder(LegacySmallDialog())
                builder.withTitle(MNString.fromStringRes(2131886275, card.creator.firstName))
                builder.withSubtitle(2131886274)
                // The first gutter runs ActionCallbackRunner(9, callback). The second starts
                // PostMenuCallback.BLOCK_MEMBER, which opens the loading dialog and calls
                // blacklistMember.
                builder.withGutters(
                    ActionWithTitle(2131886339, ActionCallbackRunner(9, callback)),

                    ActionWithTitle(
                        2131886273,
                        PostMenuCallback(PostMenuCallback.BLOCK_MEMBER, callback, card)
                    )
                )
                builder.show()
            }
            3 -> {
                //Confirm blocking the post
                result.set(100)

                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(2131886879, card.postTypeFriendly))
                builder.withSubtitle(MNString.fromStringRes(2131887812, card.postTypeFriendly))
                // The first gutter runs ActionCallbackRunner(9, callback), the same as in state 2.
                // The second goes to PostMenuCallback.BLOCK_POST, which shows the blacklist
                // dialog.
                builder.withGutters(
                    ActionWithTitle(2131886339, ActionCallbackRunner(9, callback)),

                    ActionWithTitle(
                        2131886875,
                        PostMenuCallback(PostMenuCallback.BLOCK_POST, callback, card)
                    )
                )
                builder.show()
            }
            4 -> {
                result.set(100)

                LoadingDialog.showDark()
                // The follow-up runner is ActionCallbackRunner(7, callback), and
                // CallbackConsumer(7) is passed alongside it.
                card.delete(FragmentNavigator.subscriptionHandler,
                    ActionCallbackRunner(7, callback),
                    CallbackConsumer(7))
            }
            5 -> {
                Timber.d("Toggle Bookmark Selected")
                LoadingDialog.showDark()

                result.set(100)

                // The follow-up is PostMenuCallback.TOGGLE_BOOKMARK_COMPLETE, which closes the
                // loading dialog opened above and picks its toast by the new bookmark state.
                card.toggleBookmark(FragmentNavigator.subscriptionHandler,
                    PostMenuCallback(PostMenuCallback.TOGGLE_BOOKMARK_COMPLETE, callback, card),
                    CallbackConsumer(5))
            }
            else -> {
                Timber.d("Toggle Mute Selected")

                result.set(100)

                // The mute state is read once, so willMuteComment is its opposite at the time of
                // the tap. Example: already muted (true) gives false, which means unmute.
                val hasCurrentUserMuted = card.hasCurrentUserMuted
                val willMuteComment = !hasCurrentUserMuted
                // This counter is separate from result and starts at 0. The dismiss listener
                // forwards its value unless it equals 100. Example: closing without muting leaves
                // 0, so callback gets MoreMenuResult.create(0).
                val muteResult = AtomicInteger(0)
                val dialog = LegacySmallDialog()

                // Closed without muting (its cancel), the callback gets the result then.
                dialog.addOnDismissListener {
                    val muteState = muteResult.get()
                    if (muteState != 100) {
                        MNCallback.safeInvoke(callback, MoreMenuResult.create(muteState))
                    }
                }

                val muteToggleAction: MNAction = MuteToggleAction(
                    muteResult,
                    card,
                    willMuteComment,
                    callback
                )

                //Ask before muting for the first time
                if (!hasCurrentUserMuted && !card.hasCurrentUserMutedBefore) {
                    // The dismiss listener is attached to this dialog, and the dialog is only
                    // shown on this first-time path.
                    val builder = SmallDialogBuilder(dialog)
                    builder.withTitle(MNString.fromStringRes(2131887758, card.postTypeFriendly))
                    builder.withSubtitle(MNString.fromStringRes(2131888269, card.postTypeFriendly))
                    builder.withGutters(
                        ActionWithTitle(2131886339),

                        ActionWithTitle(
                            2131887752,
                            muteToggleAction
                        )
                    )
                    builder.show()
                } else {
                    // The post is already muted or was muted before, so the toggle runs at once.
                    // No dialog is shown, so the dismiss listener never fires.
                    MNCallback.safeInvoke(muteToggleAction)
                }
                return
            }
        }
    }
}
