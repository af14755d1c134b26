/*
 * Serializable MNAction whose runThrows method picks one of 29 behaviours around a wrapped action,
 * chosen by the operation code fixed at construction. Most cases either pass the action to
 * MNCallback.safeInvoke or call its run method, some after a debug log, an analytics event or a
 * state update. Codes above 28 or below 0 fall to the default branch. Case 10 builds a second
 * dispatcher with code 7 so that the same action can run later from a dialog.
 */
package app.actions3;

import com.syrino.android.app.analytics.legacy.LegacyAnalytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.managers.App;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.models.User;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.content.shared.data.Comment;
import com.syrino.android.features.feed.models.Feed;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding;
import com.syrino.android.ui.utils.DialogUtil;

import java.io.Serializable;

import notifications.MarkNotificationRead;

import timber.log.Timber;

public final class ActionDispatcher implements MNAction, Serializable {
    public final MNAction action;
    /**
     * Final, so each instance keeps one behaviour for its whole life; for example, an instance
     * built with 21 always takes the mark-all-read path.
     */
    public final int      operation;

    public ActionDispatcher(int operation, MNAction action) {
        this.operation = operation;
        this.action = action;
    }

    @Override
    public final void runThrows() {
        MNAction mNAction = this.action;
        // Cases differ in how they reach the action: some call run on it directly, while others
        // route it through MNCallback.safeInvoke.
        switch (this.operation) {
            case 0:
                MNCallback.safeInvoke(mNAction);
                return;
            case 1:
                Timber.d("Un-Cheer Success");
                MNCallback.safeInvoke(mNAction);
                return;
            case 2:
                mNAction.run();
                return;
            case 3:
                mNAction.run();
                return;
            case 4:
                mNAction.run();
                return;
            case 5:
                mNAction.run();
                return;
            case 6:
                Feed.markAllStale();
                // Only this case and case 11 check the action for null before running it, so a
                // null action is allowed with these codes; feeds are marked stale either way.
                if (mNAction != null) {
                    mNAction.run();
                    return;
                }
                return;
            case 7:
                MNCallback.safeInvoke(mNAction);
                return;
            case 8:
                Timber.d("Edit Comment Selected...");
                MNCallback.safeInvoke(mNAction);
                return;
            case 9:
                Timber.d("Reply to Comment Selected...");
                MNCallback.safeInvoke(mNAction);
                return;
            case 10:
                Timber.d("Delete Comment Selected...");
                LegacyAnalytics.sendGAEvent("user_gesture_interaction", "button_pressed", "comment_delete");
                // The action is not run here. The confirm dialog gets a new dispatcher with code 7
                // that wraps it, and whenever the dialog runs that dispatcher, case 7 passes the
                // action to safeInvoke. The analytics event is sent before the dialog opens, so it
                // records every press, not only confirmed deletes.
                DialogUtil.showCommentDeleteConfirm(new ActionDispatcher(7, mNAction));
                return;
            case 11:
                if (mNAction != null) {
                    mNAction.run();
                    return;
                }
                return;
            case 12:
                Timber.d("Delete Selected");
                MNCallback.safeInvoke(mNAction);
                return;
            case 13:
                MNCallback.safeInvoke(mNAction);
                return;
            case 14:
                mNAction.run();
                return;
            case 15:
                MNCallback.safeInvoke(mNAction);
                return;
            case 16:
                mNAction.run();
                return;
            case 17:
                mNAction.run();
                return;
            case 18:
                Timber.w("Event Link button was visible when it should not have been!");
                mNAction.run();
                return;
            case 19:
                Timber.d("Un-Cheer Success");
                MNCallback.safeInvoke(mNAction);
                return;
            case 20:
                mNAction.run();
                return;
            case 21:
                NotificationManager notificationManager = NotificationManager.INSTANCE;
                Timber.d("Successfully Marked All Notifications as Read");
                // Unread counts are zeroed in both the notification manager and the current user.
                // Each stored item is then rewritten through MarkNotificationRead with
                // List.replaceAll. All of this happens before the callback, so the callback
                // already sees the read state.
                NotificationManager.setUnreadCount(0);
                User.Companion.current().setUnreadNotificationCount(0);
                NotificationManager.INSTANCE.getItems().replaceAll(new MarkNotificationRead());
                MNCallback.safeInvoke(mNAction);
                return;
            case 22:
                int i = DiscoveryCardAdapter.BundleViewHolder.layoutId;
                mNAction.run();
                return;
            case 23:
                mNAction.run();
                return;
            case 24:
                mNAction.run();
                return;
            case 25:
                mNAction.run();
                return;
            case 26:
                mNAction.run();
                return;
            case 27:
                App app = App.INSTANCE;
                Timber.d("Network and User Refresh Complete. Starting Payment Onboarding...");
                // Global loading dialogs close first, then the action is invoked, and
                // membership-status onboarding begins only after that call returns.
                AppUtil.closeGlobalLoadingDialogs();
                MNCallback.safeInvoke(mNAction);
                ExternalOnboarding.INSTANCE.getNavigator().beginMembershipStatus();
                return;
            case 28:
                AppConfig appConfig = AppConfig.INSTANCE;
                Timber.d("Successfully requested network list email.");
                MNCallback.safeInvoke(mNAction);
                return;
            // Reached for code 29 and for any value outside 0 to 28, negatives included.
            default:
                AppSession appSession = AppSession.INSTANCE;
                Timber.d("User is now fully restored!");
                MNCallback.safeInvoke(mNAction);
                return;
        }
    }
}
