package com.syrino.android.features.content.posts.moving.components

import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space the post can move to, one row of the move-post list. */
class SpaceListItemModel(val space: Tag) : BaseComponentModel<SpaceListItemModel>()
