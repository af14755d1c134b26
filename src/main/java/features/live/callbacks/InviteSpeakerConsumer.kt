/*
 * Handles the two callbacks of the speaker invite screen. Kind 0 reacts to the invite button by
 * sending the selected members to the live broadcast. Every other kind reacts to a loaded attendee
 * page by restoring selections and refreshing the list.
 */
package features.live.callbacks

import actions.MultiAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.chat.fragments.InviteFailureConsumer
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import java.io.Serializable

class InviteSpeakerConsumer(
    private val fragment: InviteSpeakerFragment,
        private val kind: Int,
    ) : MNConsumer<Any>, Serializable {
    @Throws(Throwable::class)
    override fun acceptThrows(o: Any) {
        when (this.kind) {
            0 -> {
                o as ButtonGutterModel
                // The button is marked busy before the request, and the success and failure
                // handlers both receive the same button model.
                o.markBusy()
                // Not owned by the screen: the answer closes the picker made again by a turn too.
                (this.fragment.liveBroadcast.value as LiveBroadcast).inviteAttendees(
                    null,
                    this.fragment.memberSelection().getMemberList(),
                    MultiAction(o, this.fragment, 12),
                    InviteFailureConsumer(o, 1)
                )
            }
            else -> {
                o as PageLoadResult
                // Each attendee whose id matches an already chosen member is selected again, so
                // picks survive a reload. The whole selection is scanned for every attendee, and
                // the !! throws if the selection holds a null.
                this.fragment.selectableAttendees().forEachIndexed { index, it ->
                    it as LiveSelectableAttendeeModel
                    if (this.fragment.memberSelection()
                            .any { member: LiveAttendeeAvatar? -> it.attendeeId == member!!.id }
                    ) {
                        this.fragment.selectableAttendees().selectMemberAt(index)
                    }
                }
                // Once the selection is full, every unselected row is disabled so no further
                // speakers can be picked.
                if (this.fragment.memberSelection().isFull()) {
                    this.fragment.selectableAttendees().disableAllUnselected()
                }

                val recyclerComponent = this.fragment.recyclerComponent
                // The refresh indicator is switched off only if it is running, then the adapter
                // redraws every row; a null adapter is skipped.
                if (recyclerComponent.isRecyclerRefreshing()) {
                    recyclerComponent.toggleRecyclerRefreshing(false)
                }
                val adapter = this.fragment.adapter
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
