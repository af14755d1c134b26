package app.velnetor

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/** A tap on an avatar strip item: the see-more slot asks for more, any other tells the strip's listener (view, avatar). */
class AvatarClickListener(private val showSeeMore: Boolean, private val adapter: VelneTorAdapter, private val avatar: Avatar) : View.OnClickListener {
  override fun onClick(view: View) {
    val model = adapter.component.model
    if (showSeeMore) model.signalSeeMoreClick() else model.onAvatarClickListener?.accept(view, avatar)
  }
}
