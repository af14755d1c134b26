package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's button item; busy while the work it started runs. */
class ButtonGutterModel : BaseComponentModel<ButtonGutterModel>()

/** A title bar's text item. */
class TextGutterModel : BaseComponentModel<TextGutterModel>()

/** A title bar's avatar item. */
class AvatarGutterModel : BaseComponentModel<AvatarGutterModel>()

/** A title bar's badge item. */
class BadgeGutterModel : BaseComponentModel<BadgeGutterModel>()

/** A title bar's icon item. */
class IconGutterModel : BaseComponentModel<IconGutterModel>()

/** A title bar's person item. */
class PersonGutterModel : BaseComponentModel<PersonGutterModel>()

/** A title bar's on/off item; [signalToggle] flips it and tells [onToggle]. */
class ToggleGutterModel : BaseComponentModel<ToggleGutterModel>() {
    var isOn = false
    var onToggle: ((Boolean) -> Unit)? = null

    fun signalToggle() {
        isOn = !isOn
        onToggle?.invoke(isOn)
        markDirty()
    }
}
