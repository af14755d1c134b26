package app.actions2

import android.view.View
import app.velnetor.VelneTorAdapter

/** Run on the avatar bar's see-more icon as it shows: a tap on it signals the bar's see-more click. [kind]: the caller's case. */
class SeeMoreAction(private val adapter: VelneTorAdapter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        (view as View).setOnClickListener { adapter.component.model.signalSeeMoreClick() }
    }
}
