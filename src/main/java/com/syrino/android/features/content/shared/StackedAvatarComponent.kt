/*
 * Keeps an ordered list of avatar url and border pairs plus a size, and hands them to a stacked
 * avatar view when populated. The adders return the model, so calls can chain.
 */
package com.syrino.android.features.content.shared

import app.ui.clicks.IndexedThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StackedAvatarView

/** The avatars (image url and border) shown stacked, in the order added. */
class StackedAvatarModel : BaseComponentModel<StackedAvatarModel>() {
    val avatars = mutableListOf<Pair<String?, StackedAvatarView.BorderStyle>>()
    /**
     * On the JVM the setter is named updateSize so it does not clash with the chaining setSize
     * method below.
     */
    @set:JvmName("updateSize")
    var size = StackedAvatarView.Size.LARGE

    fun addAvatar(url: String?, border: StackedAvatarView.BorderStyle) = apply { avatars += url to border }
    fun setSize(size: StackedAvatarView.Size) = apply { this.size = size }
}

class StackedAvatarComponent(model: StackedAvatarModel) : BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model) {
    private val binding by AutoComponentViewBinding(this) { IndexedThunk(this, 13)() as ComponentStackedAvatarBinding }

    override val layoutResource = R.layout.component_stacked_avatar

    /**
     * Only the urls and size reach the view; the border stored with each avatar is not passed on
     * here.
     */
    override fun onPopulateView() = binding.stackedAvatarView.setAvatars(model.avatars.map { it.first }, model.size)
}
