/*
 * Groups static helpers that wrap Android platform calls. They create and delete three
 * notification channels with fixed ids at high importance, and create a channel from caller-chosen
 * values. They also register a receiver as not exported and set the color mode and preferred color
 * space fields. Each create method shares its id string with its delete method, so both must
 * change together.
 */
package intercom.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class IntercomNotificationChannels {

    public static NotificationChannel createActionsChannel(String actionsChannelLabel) {
        // The caller supplies only the visible label; the id is fixed so that deleteActionsChannel
        // removes this same channel.
        return new NotificationChannel("intercom_actions_channel", actionsChannelLabel, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void deleteActionsChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_actions_channel");
    }

    /**
     * Importance comes first here but is passed last to the NotificationChannel constructor, so
     * callers must follow this order, not the platform's.
     */
    public static NotificationChannel createChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createChatRepliesChannel(String chatRepliesChannelLabel) {
        return new NotificationChannel("intercom_chat_replies_channel", chatRepliesChannelLabel, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // The not-exported flag stops broadcasts from other apps reaching the receiver. The
        // platform returns the current matching sticky broadcast, if any, as the Intent.
        return context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void deleteChatRepliesChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_chat_replies_channel");
    }

    public static NotificationChannel createNewChatsChannel(String newChatsChannelLabel) {
        return new NotificationChannel("intercom_new_chats_channel", newChatsChannelLabel, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void deleteNewChatsChannel(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_new_chats_channel");
    }

    public static void noOp() {
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // The field is written directly on the passed configuration, so the caller's object is
        // changed.
        configuration.colorMode = colorMode;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }
}
