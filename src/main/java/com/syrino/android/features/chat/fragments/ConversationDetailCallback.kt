/*
 * Handles the events of a conversation detail screen, with caseIndex choosing one of 16 numbered
 * branches or a default profile-click branch for each incoming value. Each branch casts the value
 * to what its source sends: composer, header, gutter, menu choice, message payload, typing event,
 * error or id. It then acts on the fragment's conversation, adapter, recycler, typing component or
 * navigation. Follow-up work is passed on as ConversationDetailAction, IndexedCallback,
 * ScreenActionRunner or TypingEventAction objects built with fixed numeric indices. The fragment
 * reference and the index are the only state.
 */
package com.syrino.android.features.chat.fragments

import app.actions4.ScreenActionRunner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.VelneTorModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import timber.log.Timber

/**
 * The fragment is held directly, so each branch reads the conversation and views as they are when
 * the event arrives, not when this object was built.
 */
class ConversationDetailCallback(
        val fragment: LegacyBaseConversationDetailFragment,
        val caseIndex: Int
) : MNConsumer<Any?> , Serializable{
    /**
     * Any caseIndex outside 0 to 15 reaches the else branch, which treats the value as a Long.
     */
    override fun acceptThrows(value: Any?) {
        when (caseIndex) {
            0 -> {
                (value as ComposerBarModel).apply {
                    // The busy flag blocks repeated commits: once markBusy runs, later clicks do
                    // nothing until the flag is cleared elsewhere.
                    if (!isBusy) {
                        Timber.d("Composer Commit Button Clicked...")
                        markBusy()
                        // apply returns the non-null member, so the run block below is reached
                        // only when pairedMember is null.
                        fragment.conversation.pairedMember?.apply {
                            // If the current user has blacklisted this member, a warning dialog
                            // with actions 1 and 2 is shown instead of going on to
                            // withConversation.
                            if (AppSession.getCurrentUser().hasBlacklistedMember(id)) {
                                DialogUtil.showChatBlockedMemberWarning(
                                        this,
                                        ConversationDetailAction(fragment, 1),
                                        ConversationDetailAction(fragment, 2));
                            } else {
                                fragment.withConversation(ConversationDetailAction(fragment, 3));
                            }
                        } ?:run {
                            // Without a paired member there is no blacklist check; the commit goes
                            // straight to withConversation with action 4.
                            fragment.withConversation(ConversationDetailAction(fragment, 4));
                        }
                    }
                }
            }
            1 -> {
                (value as Boolean).apply {
                    // The Boolean is not read; only whether the conversation is new decides the
                    // path.
                    if (!fragment.conversation.isNew()) {
                        fragment.adapter.forceRefresh(
                            ConversationDetailAction(fragment, 5),
                            IndexedCallback(22)

                        );

                    } else {
                        // A new conversation is not refreshed. Instead the body component is
                        // removed, the recycler's gone flag is cleared and the title is updated.
                        fragment.removeBodyComponent(fragment.bodyComponent);
                        (fragment.recycler.model as RecyclerModel).toggleGone(false);
                        fragment.updateTitle()

                    }
                }
            }
            2 -> {
                (value as Int).apply {
                    (fragment.velneTor.model as VelneTorModel).apply {
                        // The Int is ignored; the header model is marked dirty and then idle.
                        markDirty();
                        markIdle();
                    }
                }

            }
            3 -> {
                (value as AvatarHeaderModel).apply {
                    // Nothing happens when there is no paired member.
                    fragment.conversation.pairedMember?.apply { NavigateToProfile(id).sendNavigationCommand() }
                }
            }
            4 -> {
                (value as AvatarHeaderModel).apply {
                    // Opens the member list in mode 0, using the conversation id as spaceId. Cases
                    // 6 and 10 do the same from other views.
                    ConversationMemberFragment.create(
                        spaceId = fragment.conversation.id,
                        mode = 0,
                        memberCount = fragment.conversation.memberCount
                    ).show()
                }

            }
            5 -> {
                (value as AvatarHeaderModel).apply {
                    // Results of the refresh go to indexed callbacks 20 (first) and 21 (second).
                    SolmeBex.refresh(fragment, fragment.conversation.id,
                        IndexedCallback(20),
                        IndexedCallback(21)
                    )
                }
            }
            6 -> {
                (value as TextGutterModel).apply {
                    ConversationMemberFragment.create(
                        spaceId = fragment.conversation.id,
                        mode = 0,
                        memberCount = fragment.conversation.memberCount
                    ).show()
                }

            }
            7 -> {
                (value as AvatarGutterModel).apply {
                    // Same refresh as case 5, but reporting to indexed callbacks 18 and 19.
                    SolmeBex.refresh(fragment, fragment.conversation.id,
                        IndexedCallback(18),
                        IndexedCallback(19))
                }
            }
            8 -> {
                (value as CommandError).apply {
                    // The error is not inspected; the whole list is redrawn.
                    fragment.adapter.notifyDataSetChanged()
                }
            }
            9 -> {
                (value as String).apply { //Chat menu option have been selected
                    // Strings other than the three below fall through and do nothing.
                    when (this) {
                        "ARCHIVE" -> {
                            // Not owned by the screen: archived as the phone turns, the screen made again closes too.
                            fragment.conversation.archive(null, ConversationDetailAction(fragment, 6))
                        }
                        "MUTE" -> {
                            // Not owned by the screen: muted as the phone turns, the conversation is kept muted for the screen made again too.
                            fragment.conversation.toggleMute(null, ConversationDetailAction(fragment, 7))
                        }
                        "BLOCK" -> {
                            // BLOCK does nothing here beyond leaving the screen by a back press.
                            FragmentNavigator.handleBackPressed();
                        }
                    }
                }
            }
            10 -> {
                (value as VelneTorModel).apply {
                    ConversationMemberFragment.create(
                        spaceId = fragment.conversation.id,
                        mode = 0,
                        memberCount = fragment.conversation.memberCount
                    ).show()
                }
            }
            11 -> {
                (value as ChatMessagePayload).apply {
                    // Messages arriving while the view is unavailable are dropped, not queued.
                    if (fragment.isViewAvailable) {
                        fragment.onMessage(this)
                    }
                }

            }
            12 -> {
                (value as CommandError).apply {
                    // Only errors with status 412 force an adapter refresh; any other error is
                    // ignored.
                    if (isStatus(412)) {
                        fragment.adapter.forceRefresh(
                            ScreenActionRunner(26),
                            IndexedCallback(24))
                    }
                }
            }
            13 -> {
                (value as Long).let { removedMessageId ->
                    // Position of the removed message in the conversation, or -1
                    val messageIndex = fragment.conversation.indexOfFirst { it.id == removedMessageId }

                    // Example: with the removed message at index 3, this refreshes the row for
                    // index 2, removes row 3, and if dataItemCount is above 3 refreshes the item
                    // now at 3. For index 0, getAdapterIndex is passed -1 for the row above.
                    if (messageIndex >= 0) {
                        fragment.adapter.notifyItemChanged(fragment.adapter.getAdapterIndex(messageIndex - 1));
                        fragment.adapter.notifyItemRemoved(fragment.adapter.getAdapterIndex(messageIndex));
                        if (messageIndex < fragment.adapter.dataItemCount) {
                            fragment.adapter.notifyItemChanged(fragment.adapter.getAdapterIndex(messageIndex));
                        }
                    }
                }

            }
            14 -> {
                (value as TypingEventData).let { eventData ->
                    fragment.typingComponent.model.apply {
                        // Updates who is typing and hides the component when nobody is. It also
                        // schedules a TypingEventAction for the same event after 30000 ms, which
                        // is 30 seconds.
                        processTypingEvent(eventData);
                        toggleGone(!anyUsersTyping);
                        markDirty();
                        AppUtil.runAfterDelay(
                            30000L,
                            TypingEventAction(this, eventData, 1));
                    }
                }
            }
            15 -> {
                (value as ContainerModel).apply {
                    // The ContainerModel is not read; any container click runs the same handler.
                    fragment.onItemChatClickHandler()
                }
            }
            else -> {
                // Every unmatched caseIndex must supply a Long, which is handed to the profile
                // click handler.
                fragment.onHandleUserProfileClick(value as Long)
            }
        }
    }
}
