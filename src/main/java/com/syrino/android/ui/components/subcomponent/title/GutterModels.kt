package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's button item; busy while the work it started runs. */
class ButtonGutterModel : BaseComponentModel<ButtonGutterModel>() {
    var text: CharSequence? = null
    var onClickHandler: MNConsumer<in ButtonGutterModel>? = null
}

/** A title bar's text item. */
class TextGutterModel : BaseComponentModel<TextGutterModel>() {
    var text: CharSequence? = null
}
