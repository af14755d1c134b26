package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space the post can move to, one row of the move-post list; a tap goes to [onClickHandler]. */
class SpaceListItemModel(val space: Tag) : BaseComponentModel<SpaceListItemModel>() {
    var onClickHandler: MNConsumer<in SpaceListItemModel>? = null

    fun setOnClickHandler(handler: MNConsumer<in SpaceListItemModel>?) = apply { onClickHandler = handler }
    fun signalClick() = onClickHandler?.accept(this)
}
