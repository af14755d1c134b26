package com.syrino.android.features.media.video.players

import androidx.media3.common.Player
import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** A video's media3 player and the playback status shown for it (900: the media could not be fetched). */
class ExoPlayerProxy(val player: Player) {
    var statusState = 0
        private set

    fun updateStatusState(state: Int) {
        statusState = state
    }
}

/** Tries [proxy]'s media again. */
class PlayerRetryAction(val proxy: ExoPlayerProxy) : MNAction, Serializable {
    override fun runThrows() = proxy.player.prepare()
}
