/*
 * Runs one step of a post menu flow picked by an integer action code, and most steps end by
 * passing a result to the callback consumer. The cheer, instance-delete and member-block steps
 * show a dark loading dialog and hand the request a follow-up runner. BLOCK_MEMBER uses a new
 * PostMenuCallback with BLOCK_MEMBER_COMPLETE as that follow-up. PostMoreMenuAction uses
 * TOGGLE_BOOKMARK_COMPLETE the same way. The two completion steps close the loading dialog, so
 * they belong after a step that opened it.
 */
package app.feed.actions

import app.actions.MenuActionDispatcher
import app.actions2.ActionCallbackRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Common callback for most steps of the chain. */
class PostMenuCallback(
  private val action: Int,
  private val callback: MNConsumer<Any?>,
  private val card: PostCard
): MNAction, Serializable {

    /**
     * Code 6 has no branch, so an instance made with this constructor only forwards card to
     * callback when run.
     */
    constructor(
        card: PostCard,
        callback: MNConsumer<Any?>
    ): this(6, callback, card)

    override fun runThrows() {
        when (action) {
            TOGGLE_CHEER -> {
                Timber.d("Toggle Cheer Selected")
                LoadingDialog.showDark()

                // The follow-up is ActionCallbackRunner(5, callback), so this class does not close
                // the loading dialog for a cheer.
                card.toggleCheer(
                    FragmentNavigator.subscriptionHandler,
                    ActionCallbackRunner(5, callback)
                )
            }
            DELETE_EVENT_INSTANCE -> {
                Timber.d("Delete Single Event Selected")
                val eventCard = card as EventCard

                // When only the creator RSVPs, the instance is deleted right here behind a loading
                // dialog. Otherwise EventMessageAllPopup.createForDelete is shown instead, and no
                // loading dialog is opened.
                if (eventCard.event.creatorOnlyRsvp) {
                    LoadingDialog.showDark()

                    eventCard.delete(
                        FragmentNavigator.subscriptionHandler,
                        true,
                        ActionCallbackRunner(
                            10,
                            callback
                        ),
                        CallbackConsumer(13))
                } else {
                    EventMessageAllPopup.createForDelete(
                        eventCard,
                        true).show()
                }
            }
            BLOCK_MEMBER -> {
                LoadingDialog.showDark()
                // The request gets a new instance with BLOCK_MEMBER_COMPLETE as its follow-up, so
                // the completion branch below later runs with the same callback and card.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    card.creator.id,
                    PostMenuCallback(
                        BLOCK_MEMBER_COMPLETE,
                        callback,
                        card
                    ),
                    CallbackConsumer(9))
            }
            BLOCK_POST -> {
                // No loading dialog is shown here. The blacklist dialog receives an
                // EventPostAction that shows the not-interesting toast, plus callback.
                DialogUtil.showBlacklistDialog(
                    card,
                    BlacklistTypes.NOT_INTERESTING,
                    EventPostAction(
                        card,
                        EventPostAction.SHOW_NOT_INTERESTING_TOAST
                    ),
                    callback
                )
            }
            TOGGLE_BOOKMARK_COMPLETE -> {
                // This closes the loading dialog opened by the bookmark step in
                // PostMoreMenuAction.
                LoadingDialog.close()

                // Run as the follow-up of toggleBookmark, this flag holds the new state: true
                // gives the success-styled toast with a MenuActionDispatcher(24). Only the
                // unbookmark path also sends MoreMenuResult 3 to callback.
                if (card.hasCurrentUserBookmarked) {
                    ToastUtil.showStyle(
                        MNString.fromStringRes(
                            2131887960,
                            card.postTypeFriendly
                        ),
                        "success",
                        MenuActionDispatcher(24)
                    )
                } else {
                    ToastUtil.showNeutral(MNString.fromStringRes(
                        2131887962,
                        card.postTypeFriendly))

                    MNCallback.safeInvoke(
                        callback,
                        MoreMenuResult.create(3)
                    )
                }
            }
            BLOCK_MEMBER_COMPLETE -> {
                // The member counts as blocked at once, so a chat with them warns before sending.
                AppSession.getCurrentUser().blockedMemberIds.add(card.creator.id)
                // Staleness is set for all feeds, then this one card is refreshed at once.
                Feed.markAllStale()
                Feed.refreshCard(card)

                LoadingDialog.close()

                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        2131888545,
                            card.creator.firstName
                    )
                )

                // Result code 10 is sent here, while the unbookmark path sends 3.
                MNCallback.safeInvoke(
                    callback,
                    MoreMenuResult.create(10)
                )
            }
            else -> {
                // The card is passed with callback.accept directly rather than through
                // MNCallback.safeInvoke, as the other branches do.
                callback.accept(card)
            }
        }
    }

    /**
     * Only codes 0 to 5 have branches, and each is used once.
     */
    companion object {
        const val TOGGLE_CHEER = 5

        const val DELETE_EVENT_INSTANCE = 0

        const val BLOCK_MEMBER = 1
        const val BLOCK_MEMBER_COMPLETE = 4

        const val BLOCK_POST = 2

        const val TOGGLE_BOOKMARK_COMPLETE = 3
    }
}
