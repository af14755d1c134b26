package com.syrino.android.ui.utils

import android.view.View
import android.widget.PopupMenu
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import app.actions.MenuActionDispatcher
import app.actions5.DispatchAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.data.models.Person
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand

/** The app's alert dialogs, shown over the main screen. */
object DialogUtil {

    private fun show(title: Int, message: String, positive: Int, onPositive: MNAction?, withCancel: Boolean = false) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive) { _, _ -> MNCallback.safeInvoke(onPositive) }
                .apply { if (withCancel) setNegativeButton(android.R.string.cancel, null) else setOnCancelListener { MNCallback.safeInvoke(onPositive) } }
                .show()
        }

    /** An error with [message]; OK (or Back, or a tap outside) runs [onDismiss]. */
    @JvmStatic
    @JvmOverloads
    fun showError(message: String, onDismiss: MNAction? = null) =
        show(R.string.core_error_title, message, android.R.string.ok, onDismiss)

    /** A failed request's (or other failure's) message, a generic text when none; OK (or Back, or a tap outside) runs [onDismiss]. */
    @JvmStatic
    @JvmOverloads
    fun showError(error: Throwable?, onDismiss: MNAction? = null) =
        showError(error?.message ?: MBApplication.context.getString(R.string.core_error_generic), onDismiss)

    @JvmStatic
    fun showError(@StringRes message: Int) = showError(MBApplication.context.getString(message))

    /** Push notifications are off for the app: offers the system settings. */
    @JvmStatic
    fun showPushNotificationsDisabledDialog() = show(
        R.string.core_push_disabled_title,
        MBApplication.context.getString(R.string.core_push_disabled_message),
        R.string.core_open_settings, MenuActionDispatcher(27), withCancel = true
    )

    /** Asks before deleting a comment; [onDelete] runs on Delete. */
    @JvmStatic
    fun showCommentDeleteConfirm(onDelete: MNAction) = show(
        R.string.core_delete,
        MBApplication.context.getString(R.string.core_comment_delete_confirm),
        R.string.core_delete, onDelete, withCancel = true
    )

    /** Asks before leaving the post composer with its text; Discard answers true to [onAnswer]. */
    @JvmStatic
    fun showPostDiscardConfirm(onAnswer: MNConsumer<in Boolean>) = show(
        R.string.feed_new_post_discard, MBApplication.context.getString(R.string.feed_new_post_discard_confirm),
        R.string.feed_new_post_discard, MNAction { onAnswer.accept(true) }, withCancel = true
    )

    /** Asks before signing out; Log out ends the session and turns [button] idle ([DispatchAction] 1). */
    @JvmStatic
    fun showLogOutConfirmation(owner: Any?, button: ButtonModel) = show(
        R.string.log_out, MBApplication.context.getString(R.string.core_log_out_confirm),
        R.string.log_out, DispatchAction(owner, button, 1), withCancel = true
    )

    /** [message] with two titled choices; each runs its action. */
    @JvmStatic
    fun showInfo(@StringRes message: Int, positiveAction: ActionWithTitle, negativeAction: ActionWithTitle) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveAction.title.get(activity)) { _, _ -> MNCallback.safeInvoke(positiveAction.action) }
                .setNegativeButton(negativeAction.title.get(activity)) { _, _ -> MNCallback.safeInvoke(negativeAction.action) }
                .show()
        }
    /**
     * A recurring event's step for this instance or for all: [type] names the step (3 delete,
     * 5 message the guests, 6 settings); [cancelable] lets a tap outside close it without a choice.
     */
    @JvmStatic
    fun showSingleVsAllInstanceDialog(type: Int, cancelable: Boolean, onSingle: MNAction, onAll: MNAction) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(when (type) {
                    3 -> R.string.core_event_instances_delete
                    5 -> R.string.core_event_instances_message
                    else -> R.string.core_event_instances_settings
                })
                .setCancelable(cancelable)
                .setPositiveButton(R.string.core_event_instance_single) { _, _ -> MNCallback.safeInvoke(onSingle) }
                .setNegativeButton(R.string.core_event_instance_all) { _, _ -> MNCallback.safeInvoke(onAll) }
                .show()
        }

    /**
     * Hides [card]'s post from the member's feeds ([type] says why) under the loading dialog; then [onDone] runs and
     * [callback] gets MoreMenuResult 8 (the card left the list).
     */
    @JvmStatic
    fun showBlacklistDialog(card: PostCard, type: BlacklistTypes, onDone: MNAction, callback: MNConsumer<Any?>) {
        LoadingDialog.showDark()
        card.blacklist(FragmentNavigator.subscriptionHandler, type, MNAction {
            LoadingDialog.close()
            onDone.run()
            MNCallback.safeInvoke(callback, MoreMenuResult.create(8))
        }, MNConsumer<CommandError> { LoadingDialog.close(); showError(it) })
    }

    /**
     * Asks a non-member to join the space [name] ([spaceId]) first: Join joins a space open to all here ([onJoined]
     * runs, [onError] hears a failure); a gated or invite-only one opens its about page instead.
     */
    @JvmStatic
    fun showJoinViaAboutPageOfOwningSpaceDialog(spaceId: Long, name: String, isAccessGated: Boolean, isJoinable: Boolean, onJoined: MNAction, onError: MNConsumer<in CommandError>) =
        show(R.string.join_this_space, MBApplication.context.getString(R.string.space_join_cta, name), R.string.join_space, MNAction {
            if (isJoinable && !isAccessGated) NetworkPresenter.joinSolmeBex(null, spaceId, onJoined, onError)
            else FragmentNavigator.showFragment(AboutSolmeBexFragment.create(SolmeBex().also { it.setId(spaceId); it.setName(name) }))
        }, withCancel = true)

    /** Asks a non-member to join [space]; Join joins it and runs [onJoined]. */
    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onJoined: MNAction) =
        show(R.string.join_this_space, MBApplication.context.getString(R.string.space_join_cta, space.name), R.string.join_space, MNAction {
            NetworkPresenter.joinSolmeBex(null, space.id, { space.isMember = true; onJoined.run() }, { showError(it) })
        }, withCancel = true)

    /** The RSVP members list's more menu at [anchor], for guests who gave [rsvpType]: its item runs [onExport]. */
    @JvmStatic
    fun showRsvpMembersListMoreMenu(anchor: View, rsvpType: RsvpResponse, onExport: MNAction) = PopupMenu(anchor.context, anchor).apply {
        menu.add(anchor.context.getString(R.string.rsvp_export_guests, rsvpType.getShortDisplayString().get(anchor.context)))
        setOnMenuItemClickListener { onExport.run(); true }
        show()
    }

    /** Before a message to [member], whom the member blocked: [onUnblock] unblocks and sends, [onCancel] keeps it unsent. */
    @JvmStatic
    fun showChatBlockedMemberWarning(member: PersonThinData, onUnblock: MNAction, onCancel: MNAction) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.chat_blocked_member_title, "${member.firstName} ${member.lastName}"))
                .setMessage(R.string.chat_blocked_member_message)
                .setCancelable(false)
                .setPositiveButton(R.string.chat_blocked_member_unblock) { _, _ -> MNCallback.safeInvoke(onUnblock) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> MNCallback.safeInvoke(onCancel) }
                .show()
        }

    /** A web page's menu: [data]'s items under its title; a pick hands its id to [onResult], closing without one runs [onCancel]. */
    @JvmStatic
    fun showMultiItemMenuDialog(data: JSMultiItemMenuData, onResult: MNConsumer<String>, onCancel: MNAction) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setItems(data.items.map { it.title }.toTypedArray()) { _, which -> onResult.accept(data.items[which].id) }
                .setOnCancelListener { onCancel.run() }
                .show()
        }

    /** A web page's question: [data]'s title, message and buttons; [onResult] hears true on confirm, false on cancel. */
    @JvmStatic
    fun showConfirmationDialog(data: JSConfirmDialogData, onResult: MNConsumer<Boolean>) =
        AppUtil.runOnUiThread {
            val activity = MBApplication.mainActivity
            if (activity != null && !activity.isFinishing) AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.message)
                .setPositiveButton(data.confirmText ?: activity.getString(android.R.string.ok)) { _, _ -> onResult.accept(true) }
                .setNegativeButton(data.cancelText ?: activity.getString(android.R.string.cancel)) { _, _ -> onResult.accept(false) }
                .setOnCancelListener { onResult.accept(false) }
                .show()
        }

    /** The member options of a menu about [person]: view their profile; a pick tells [onSelected] which ("profile"). */
    @JvmStatic
    fun addMemberOptions(person: Person, builder: SmallDialogBuilder, onSelected: MNConsumer<in String>) {
        builder.addAction(ActionWithTitle(R.string.member_option_view_profile, MNAction {
            NavigateToProfile(person.id).sendNavigationCommand()
            onSelected.accept("profile")
        }))
    }

    /** The content options of a menu about a [contentType] ("Comment" ...) by [creator]: others' content can be reported to the hosts. */
    @JvmStatic
    fun addContentOptions(builder: SmallDialogBuilder, creator: Person, contentId: Long, contentType: String) {
        if (creator.isCurrentUser) return
        builder.addAction(ActionWithTitle(R.string.content_option_report, MNAction {
            NetworkPresenter.send(null, "POST", "flags", mapOf("contentId" to contentId, "contentType" to contentType),
                MNAction { ToastUtil.showSuccess(R.string.content_reported) }, MNConsumer<CommandError> { ToastUtil.showError(it) })
        }))
    }
}
