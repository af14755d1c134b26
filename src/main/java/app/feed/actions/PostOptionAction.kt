package app.feed.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * One of the three reasons (0, 1, 2) offered for flagging the post: sends the flag with that reason, then runs
 * [infoAction] (the dialog telling that the post was flagged). The menu's callback gets no result from a flag.
 */
class PostOptionAction(
    private val card: PostCard,
    private val infoAction: MNAction,
    private val callback: MNConsumer<Any?>,
    private val reason: Int
) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.showDark()
        card.flag(FragmentNavigator.subscriptionHandler, reason, MNAction {
            LoadingDialog.close()
            infoAction.run()
        }, CallbackConsumer(12))
    }
}
