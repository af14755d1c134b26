package com.syrino.android.features.feed.cards.prompt.faceexplorer

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The feed card that explores members' faces. */
class FaceExplorerComponent(model: BaseComponentModel<*>) : BaseComponent<FaceExplorerComponent, BaseComponentModel<*>>(model) {
    override val layoutResource = R.layout.feed_card_face_explore_layout
}
