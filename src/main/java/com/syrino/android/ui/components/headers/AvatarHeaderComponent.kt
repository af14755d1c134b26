package com.syrino.android.ui.components.headers

import android.view.View
import app.deferred.DeferredInvoker
import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class AvatarHeaderComponent(model: AvatarHeaderModel = AvatarHeaderModel()) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    val binding by AutoComponentViewBinding(this) { DeferredInvoker(this, 8).invoke() as ComponentAvatarHeaderBinding }
    override val layoutResource = R.layout.component_avatar_header

    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model) }
}
