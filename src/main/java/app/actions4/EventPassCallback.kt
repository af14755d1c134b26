package app.actions4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.features.feed.components.events.EventInfoComposite
import timber.log.Timber
import java.io.Serializable

/** An event's pass has come: its external link opens, then [onDone] runs. [kind]: the caller's case. */
class EventPassCallback(private val composite: EventInfoComposite, private val onDone: MNAction, private val kind: Int) :
    MNConsumer<EventPassData>, Serializable {
    override fun acceptThrows(pass: EventPassData) {
        pass.externalEventLink?.let { AppUtil.launchBrowser(it) } ?: Timber.w("No link in the pass of event %d", composite.currentEvent().id)
        onDone.run()
    }
}
