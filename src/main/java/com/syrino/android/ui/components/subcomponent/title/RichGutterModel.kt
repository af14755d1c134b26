package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's attribution item: a small line over a title, beside an avatar. */
class RichGutterModel : BaseComponentModel<RichGutterModel>() {
    var superTitle: MNString? = null
    var title: MNString? = null
    var avatarUrl: String? = null
}
