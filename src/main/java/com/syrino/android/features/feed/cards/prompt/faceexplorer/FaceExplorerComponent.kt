package com.syrino.android.features.feed.cards.prompt.faceexplorer

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.syrino.android.R
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** State of the face explorer card: the feed card ([FaceExplorerCard]) whose members it shows. */
class FaceExplorerModel : BaseComponentModel<FaceExplorerModel>() {
    lateinit var cardModel: FeedCard
}

/** The feed card that explores members' faces: one face at a time, the first member's to begin with. */
class FaceExplorerComponent(model: FaceExplorerModel) : BaseComponent<FaceExplorerComponent, FaceExplorerModel>(model) {
    override val layoutResource = R.layout.feed_card_face_explore_layout

    /** The face shown; its tag is the member it shows. */
    var faceImageView: ImageView? = null
        private set

    override fun onInitializeLayout(view: View) {
        faceImageView = ImageView(view.context).also { (view as ViewGroup).addView(it) }
    }

    override fun onPopulateView() {
        val imageView = faceImageView ?: return
        if (imageView.tag == null) (model.cardModel as FaceExplorerCard).users.firstOrNull()?.let { bindFace(it, imageView) }
    }

    /** Shows [member]'s face; tapping it opens a private chat with them while private chat is on for both. */
    fun bindFace(member: MemberData, imageView: ImageView) {
        imageView.tag = member
        imageView.contentDescription = member.fullName
        imageView.load(member.avatarUrl)
        imageView.setOnClickListener(if (User.current().isPrivateChatEnabled(member)) View.OnClickListener { PairConversationDetailFragment.launchForMember(member) } else null)
    }
}
