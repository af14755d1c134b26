package com.syrino.android.features.hashtags.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A hashtag in a list, without its '#'; a tap hands "#tag" to [onHashtagListItemClickedHandler]. */
class HashtagListItemModel : BaseComponentModel<HashtagListItemModel>() {
    var hashtagText = ""
    var onHashtagListItemClickedHandler: MNConsumer<in String>? = null
}
