package app.feed.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Mutes the post's notifications ([willMute]) or unmutes them at the server; a toast tells the new state and the
 * callback gets the menu's result (as PostMoreMenuAction hands on the mute state). Sets result to 100 first, as the
 * other more-menu actions do.
 */
class MuteToggleAction(
    private val result: AtomicInteger,
    private val card: PostCard,
    private val willMute: Boolean,
    private val callback: MNConsumer<Any?>
) : MNAction, Serializable {
    override fun runThrows() {
        result.set(100)
        card.setMuted(FragmentNavigator.subscriptionHandler, willMute, MNAction {
            ToastUtil.showNeutral(MNString.fromStringRes(if (willMute) R.string.feed_post_muted else R.string.feed_post_unmuted, card.postTypeFriendly))
            MNCallback.safeInvoke(callback, MoreMenuResult.create(result.get()))
        }, CallbackConsumer(11))
    }
}
