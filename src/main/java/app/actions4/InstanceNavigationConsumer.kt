/*
 * A serializable callback that steps a link model through an event's instances, with the behaviour
 * picked by kind. Kinds 0 to 2 expect a LinkModel argument and kinds 3 and above expect a
 * CommandError. Kinds 1 and 2 mark the model busy and ask the composite's event for the previous
 * or next instance. They pass an InstanceFetchedConsumer for success and a new
 * InstanceNavigationConsumer of kind 4 or 3 for failure. That failure consumer shows the error and
 * marks the same model idle, so a failed fetch releases the busy state taken here.
 */
package app.actions4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LinkModel
import java.io.Serializable

class InstanceNavigationConsumer(
    @JvmField val composite: EventInfoComposite,
    @JvmField val model: LinkModel,
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Takes the same three values with the first two swapped, so callers can pass the model first.
     */
    constructor(
        model: LinkModel,
        composite: EventInfoComposite,
        kind: Int
    ) : this(composite, model, kind)

    override fun acceptThrows(it: Any?) {
        val composite = composite
        val model = model
        when (kind) {
            // The argument is only cast, so a wrong type throws ClassCastException; the busy and
            // idle changes go to the model field, not the passed value.
            0 -> (it as LinkModel).apply {
                model.markBusy()
                composite.buildAction(ButtonStateAction(model, 0)).action.run()
            }
            1 -> (it as LinkModel).apply {
                // Skipping while busy keeps repeated taps from starting a second fetch before the
                // failure consumer calls markIdle.
                if (!model.isBusy && composite.getEvent().hasPreviousInstance) {
                    // The previous direction uses alignment 0 and the next direction uses 2.
                    model.spinnerAlignmentStyle = 0
                    model.markBusy()
                    composite.getEvent().fetchPreviousInstance(
                        composite,
                        InstanceFetchedConsumer(model, composite, 1),
                        InstanceNavigationConsumer(composite, model, 4)
                    )
                }
            }
            2 -> (it as LinkModel).apply {
                if (!model.isBusy && composite.getEvent().hasNextInstance) {
                    model.spinnerAlignmentStyle = 2
                    model.markBusy()
                    composite.getEvent().fetchNextInstance(
                        composite,
                        InstanceFetchedConsumer(model, composite, 0),
                        InstanceNavigationConsumer(composite, model, 3)
                    )
                }
            }
            // Kind 3 and every other kind share this handling; the error's own message wins and
            // the composite string is only the fallback when it is null.
            3 -> (it as CommandError).apply {
                ToastUtil.showError(message ?: composite.resolveString(2131886703))
                model.markIdle()
            }
            else -> (it as CommandError).apply {
                ToastUtil.showError(message ?: composite.resolveString(2131886703))
                model.markIdle()
            }
        }
    }
}
