/*
 * Supplies values for the live broadcast screen, with kind choosing what invoke returns: Unit
 * after a side effect, the broadcast argument, a loading component, or the dismiss action. The
 * return type is Any?, so each caller must cast to the type its kind yields.
 */
package features.live.callbacks

import com.syrino.android.R
import actions.MultiAction
import com.syrino.android.app.callbacks.MNAction
import app.dispatch3.DispatchAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingComponent
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

class LiveBroadcastSupplier(
    private val fragment: LiveBroadcastFragment,
        private val kind: Int,
    ) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> {
                val speakerAdapter = this.fragment.speakerAdapter
                if (speakerAdapter != null) {
                    speakerAdapter.resetActiveSpeaker()
                }
                // Unit is returned so this branch still yields a value from the when expression.
                Unit
            }
            1 -> {
                // A missing argument falls back to LiveBroadcast.empty() instead of null.
                this.fragment.getArgumentSafe("live_broadcast", LiveBroadcast.empty()) as LiveBroadcast
            }
            2 -> {
                // let returns the component wrapping the configured model, so the caller gets the
                // component, not the model.
                LiveBroadcastLoadingModel().let {
                    it.messagesList =
                        this.fragment.resolveStringArray(R.array.live_broadcast_join_messages)
                            .toList()
                    it.endMessage =
                        this.fragment.resolveString(R.string.loading_messages_livestream_ending)
                    it.endMessageMillis = 2000L
                    // Both callbacks point back to the fragment, so finishing the loading goes to
                    // MultiAction kind 13 and each completed message round goes to ActionRunnable
                    // kind 5.
                    it.onLoadingFinishes = MultiAction(it, this.fragment, 13)
                    it.onMessagesRoundComplete = ActionRunnable(this.fragment, 5)
                    LiveBroadcastLoadingComponent(it)
                }
            } else -> {
                // Without an on_dismiss argument, the default DispatchAction(11) is returned.
                this.fragment.getArgumentSafe(
                    "on_dismiss",
                    DispatchAction(11)
                ) as MNAction
            }
        }
    }
}
