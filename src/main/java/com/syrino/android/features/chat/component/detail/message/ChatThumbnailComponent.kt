package com.syrino.android.features.chat.component.detail.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import coil.load
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The chat [message] whose thumbnail is shown. */
class ChatThumbnailModel : BaseComponentModel<ChatThumbnailModel>() {
    var message = ChatMessageData()
}

/** A chat message's thumbnail image. */
class ChatThumbnailComponent(model: ChatThumbnailModel) : BaseComponent<ChatThumbnailComponent, ChatThumbnailModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ImageView(inflater.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP; adjustViewBounds = true }

    override fun onPopulateView() {
        (rootView as ImageView).load(model.message.thumbnailUrl)
    }
}
