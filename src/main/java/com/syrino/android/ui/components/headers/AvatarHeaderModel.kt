package com.syrino.android.ui.components.headers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A header with an avatar (a conversation's or its space's); its tap hands this model to the screen. */
class AvatarHeaderModel : BaseComponentModel<AvatarHeaderModel>() {
    var onClickHandler: MNConsumer<in AvatarHeaderModel>? = null
}
