package callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.profile.components.LinkEditComponent

/**
 * A link that failed to resolve: the error goes to FeedResultConsumer([kind]), then [fallback] takes
 * the text of [component] as entered.
 */
class LinkResolveErrorHandler(val fallback: MNConsumer<LinkEditComponent>, val component: LinkEditComponent, val kind: Int) :
    MNConsumer<CommandError> {
    override fun acceptThrows(value: CommandError) {
        FeedResultConsumer(kind).accept(value)
        fallback.accept(component)
    }
}
