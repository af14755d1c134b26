package common

import com.syrino.android.app.events.Event
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.feed.screens.CommentsAdapter
import com.syrino.android.features.feed.screens.PostDetailFragment
import kotlinx.coroutines.flow.FlowCollector

// Collects a post detail's event bus for one comment; the index picks the handling. 2: the
// comment's row shows its model again.
class CommentEventFlowCollector(
    private val component: CommentComponent,
    private val fragment: PostDetailFragment,
    private val index: Int,
    private val adapter: CommentsAdapter,
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (index) {
            2 -> component.model.markDirty()
            else -> throw IllegalArgumentException("CommentEventFlowCollector($index)")
        }
    }
}
