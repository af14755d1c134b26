/*
 * Inflates the avatar header layout. A tap anywhere on its root passes the model to the model's
 * click handler, if one is set.
 */
package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class AvatarHeaderComponent(model: AvatarHeaderModel = AvatarHeaderModel()) : BaseComponent<AvatarHeaderComponent, AvatarHeaderModel>(model) {
    override val layoutResource = R.layout.component_avatar_header

    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onClickHandler?.accept(model) }
}
