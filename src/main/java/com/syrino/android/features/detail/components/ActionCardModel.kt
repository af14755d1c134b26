package com.syrino.android.features.detail.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card that runs an action when tapped: the tap goes to [onClickHandler]. */
class ActionCardModel : BaseComponentModel<ActionCardModel>() {
    var onClickHandler: MNConsumer<in ActionCardModel>? = null

    fun signalClick() = onClickHandler?.accept(this)
}
