package app.actions2

import android.view.View
import app.velnetor.VelneTorAdapter

/** Sets up an avatar strip's see-more icon (case 5, the one callers pass): tapping it asks the strip for more. */
class SeeMoreAction(private val adapter: VelneTorAdapter, @Suppress("UNUSED_PARAMETER") kind: Int) : (View) -> Unit {
  override fun invoke(view: View) {
    view.setOnClickListener { adapter.component.model.signalSeeMoreClick() }
  }
}
