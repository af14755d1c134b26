package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** A row of avatars; each [Item] carries in its [Item.dataTag] what it stands for. */
class LegacyVelneTorModel : BaseComponentModel<LegacyVelneTorModel>() {
    class Item(val dataTag: Any?) : Serializable
}
