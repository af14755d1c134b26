package app.velnetor

import android.view.View
import com.syrino.android.data.models.shared.Avatar

/** A tap on an avatar bar item: the see-more item signals see-more, any other tells the bar's listener (model, [avatar]). */
class AvatarClickListener(private val showSeeMore: Boolean, private val adapter: VelneTorAdapter, private val avatar: Avatar) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val model = adapter.component.model
        if (showSeeMore) model.signalSeeMoreClick() else model.onAvatarClickListener?.accept(model, avatar)
    }
}
