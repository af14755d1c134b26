package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.io.Serializable

/** A row of avatars, each [Item] carrying in its [Item.dataTag] what it stands for; a tap hands the item to [onItemClickListener]. */
class LegacyVelneTorModel : BaseComponentModel<LegacyVelneTorModel>() {
    class Item(val avatar: Avatar, val dataTag: Any?) : Serializable

    val items = ArrayList<Item>()
    var onItemClickListener: MNBiConsumer<Any?, Any?>? = null

    fun signalItemClicked(item: Item) = onItemClickListener?.accept(null, item)
}
