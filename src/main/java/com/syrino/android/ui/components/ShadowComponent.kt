/*
 * Draws a drop shadow as a plain View whose background is a gradient from translucent black at the
 * top to transparent at the bottom. It has no layout resource: onCreateView builds the view, and
 * onRenderLayout sets its height to shadow_height while keeping the width from the parent's layout
 * params.
 */
package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.velnetor.ComponentLazyDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A shadow under a bar: dark at its top edge, fading out downward. */
class ShadowComponent : BaseComponent<ShadowComponent, BaseComponentModel<Any>>(BaseComponentModel()) {
    private val binding by AutoComponentViewBinding(this) { ComponentLazyDispatcher(this, 15)() as ComponentShadowBinding }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = View(inflater.context).apply {
        // 0x33000000 is black at alpha 0x33, which is 51 of 255 (about 20%).
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x33000000, Color.TRANSPARENT))
    }

    override fun onRenderLayout() {
        // This edits the existing layoutParams, so the parent must already have set them.
        // Reassigning them makes the view take the new height.
        binding.root.layoutParams = binding.root.layoutParams.apply { height = resolveDimen(R.dimen.shadow_height) }
    }
}
