/*
 * Turns one post or event menu choice, picked by the integer action code given at construction,
 * into a clipboard copy, toast, dialog, popup or web UI screen. runThrows switches on that code.
 * The two SINGLE_VS_ALL codes build further EventPostAction instances with the single and
 * all-instance codes. For recurring events they hand both to
 * DialogUtil.showSingleVsAllInstanceDialog; otherwise they run the single one at once. Event-only
 * codes cast card to EventCard, so the card must be an event card for those. Any code without a
 * branch, including negatives and values above 12, falls to a dialog offering to move the post.
 */
package app.feed.actions

import app.actions4.ScreenActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Actions on a feed post or event card. */
class EventPostAction(
  private val card: PostCard,
  private val action: Int
): MNAction, Serializable
{
    override fun runThrows() {
        val card = this.card
        when (action) {
            COPY_ID -> {
                AppUtil.setClipboardText(card.postId.toString(), null, false)

                // The toast text is a string resource formatted with the card's friendly post
                // type, as in the other card-specific toasts and dialogs here.
                ToastUtil.showSuccess(MNString.fromStringRes(
                    2131887961,
                    card.postTypeFriendly))
            }
            SHOW_INFO_DIALOG -> {
                val builder = SmallDialogBuilder()
                builder.withTitle(2131888075)
                builder.withSubtitle(MNString.fromStringRes(
                    2131887811,
                    card.postTypeFriendly))
                // Only a title is given for this gutter action, so no runner is attached to it.
                builder.withGutter(ActionWithTitle(2131887861))
                builder.show()
            }
            SEND_MESSAGE_SINGLE -> {
                Timber.d("[EVENT] Send Message (SINGLE) Selected (" +
                    (card as EventCard).event.instanceIndex + ")")
                // This differs from SEND_MESSAGE_ALL only by the extra true argument passed to
                // create.
                EventMessageAllPopup.create(card, true).show()
            }
            SEND_MESSAGE_ALL -> {
                Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")
                EventMessageAllPopup.create(card as EventCard).show()
            }
            DELETE_ALL -> {
                Timber.d("Delete All Events Selected")
                EventDeletePopup.create(card as EventCard).show()
            }
            SETTINGS_SINGLE -> {
                Timber.d("[EVENT] Settings (SINGLE) Selected (" +
                    (card as EventCard).event.instanceIndex + ")")
                // card is smart-cast to EventCard by the cast in the log line above, so that cast
                // must stay before this check. Recurring events open the instance settings screen;
                // one-off events open the event settings screen.
                if (card.event.isRecurring) {
                    WebUiNavigator.inNetwork().eventInstanceSettings(card.event).show()
                } else {
                    WebUiNavigator.inNetwork().eventSettings(card.event).show()
                }
            }
            SETTINGS_ALL -> {
                Timber.d("[EVENT] Settings (ALL INSTANCES) Selected")
                // The settings screen for the whole event is opened whether or not the event is
                // recurring.
                WebUiNavigator.inNetwork().eventSettings((card as EventCard).event).show()
            }
            MOVE_POST -> {
                // MOVE_POST is the only code here, apart from the fallback dialog, that works on
                // any PostCard without a cast.
                MovePostFragment.createForPost(card).show()
            }
            EDIT_SINGLE -> {
                WebUiNavigator.inNetwork().editEventInstance(card as EventCard).show()
            }
            EDIT_ALL -> {
                WebUiNavigator.inNetwork().editEvent(card as EventCard).show()
            }
            SHOW_NOT_INTERESTING_TOAST -> {
                ToastUtil.showNeutral(MNString.fromStringRes(
                    2131888546,
                    card.postTypeFriendly))
            }
            // Example: for a recurring event the dialog gets two ready actions,
            // SEND_MESSAGE_SINGLE and SEND_MESSAGE_ALL, with 5 and true passed through. For a
            // one-off event the single action runs at once, so no choice is shown.
            SINGLE_VS_ALL_SEND_MESSAGE -> {
                val sendMessageAction: MNAction = EventPostAction(
                    card,
                    SEND_MESSAGE_SINGLE
                )

                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(
                        5,
                        true,
                        sendMessageAction,
                        EventPostAction(
                            card,
                            SEND_MESSAGE_ALL
                        )
                    )
                } else {
                    sendMessageAction.run()
                }
            }
            // This mirrors SINGLE_VS_ALL_SEND_MESSAGE with 6 as the first argument. For a one-off
            // event, SETTINGS_SINGLE runs directly, fails its own isRecurring check and so opens
            // eventSettings.
            SINGLE_VS_ALL_SETTINGS -> {
                val settingsAction: MNAction = EventPostAction(
                    card,
                    SETTINGS_SINGLE
                )

                if ((card as EventCard).event.isRecurring) {
                    DialogUtil.showSingleVsAllInstanceDialog(
                        6,
                        true,
                        settingsAction,
                        EventPostAction(
                            card,
                            SETTINGS_ALL
                        )
                    )
                } else {
                    settingsAction.run()
                }
            }
            else -> {
                //"Others" dialog offering to move the post
                val builder = SmallDialogBuilder()
                builder.withTitle(MNString.fromStringRes(
                    2131887678,
                    card.postTypeFriendly))
                builder.withSubtitle(MNString.fromStringRes(
                    2131888152,
                    card.postTypePluralFriendly))
                // The first gutter runs ScreenActionRunner(5). The second re-enters this class
                // with MOVE_POST, which opens MovePostFragment for the same card.
                builder.withGutters(
                    ActionWithTitle(2131886339, ScreenActionRunner(5)),
                    ActionWithTitle(
                        2131886481,
                        EventPostAction(
                            card,
                            MOVE_POST
                        )
                    )
                )
                builder.show()
            }
        }
    }

    // The codes run from 0 to 12 without duplicates. An instance stores only card and this int, so
    // renumbering changes what any existing or serialized instance runs. PostMenuCallback and
    // PostMoreMenuAction refer to these constants by name.
    companion object {
        //Copies the post id and shows a toast
        const val COPY_ID = 0

        //Dialog with a single dismiss button
        const val SHOW_INFO_DIALOG = 1

        //Message popups for events
        const val SEND_MESSAGE_SINGLE = 2
        const val SEND_MESSAGE_ALL = 3

        //Delete popup for all instances of an event
        const val DELETE_ALL = 4

        //Web UI event settings
        const val SETTINGS_SINGLE = 5
        const val SETTINGS_ALL = 6

        //Move post screen
        const val MOVE_POST = 7

        //Web UI event editing
        const val EDIT_SINGLE = 8
        const val EDIT_ALL = 9

        //Toast shown after marking a post as not interesting
        const val SHOW_NOT_INTERESTING_TOAST = 10

        //Asks single vs all instances for recurring events
        const val SINGLE_VS_ALL_SEND_MESSAGE = 11
        const val SINGLE_VS_ALL_SETTINGS = 12
    }
}
