package com.syrino.android.ui.components

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ContainerModel : BaseComponentModel<ContainerModel>() {
    var backgroundColor: Int? = null
    var minimumHeight = 0
    var onClickHandler: MNAction? = null

    fun setWhiteColor() = apply { backgroundColor = Color.WHITE }
    fun setTransparentColor() = apply { backgroundColor = Color.TRANSPARENT }
    fun setMinimumHeight(px: Int) = apply { minimumHeight = px }
    fun clearMinimumHeight() = setMinimumHeight(0)
    fun setOnClickHandler(handler: MNAction?) = apply { onClickHandler = handler }
}

/** A vertical stack of child components. */
class ContainerComponent(model: ContainerModel) : BaseComponent<ContainerComponent, ContainerModel>(model) {
    companion object {
        @JvmStatic
        fun create() = ContainerComponent(ContainerModel())

        @JvmStatic
        fun createWhiteCard() = ContainerComponent(ContainerModel().setWhiteColor()).setStyle(Style.CARD)
    }

    /** NONE: no frame; BOX: the background colour, square; CARD: rounded, with padding. */
    enum class Style { NONE, BOX, CARD }

    var style = Style.NONE
    val children = mutableListOf<BaseComponent<*, *>>()
    private val binding by AutoComponentViewBinding(this) { ComponentContainerBinding.bind(rootView) }

    override val layoutResource = R.layout.component_container

    fun setStyle(style: Style) = apply { this.style = style; if (hasView) renderAndPopulate() }

    fun addChild(child: BaseComponent<*, *>) = apply {
        children += child
        if (hasView) binding.container.addView(child.createView(android.view.LayoutInflater.from(context), binding.container))
    }

    fun removeChild(child: BaseComponent<*, *>) = apply {
        children -= child
        if (hasView && child.hasView) binding.container.removeView(child.rootView)
    }

    fun clearChildren() = apply {
        children.clear()
        if (hasView) binding.container.removeAllViews()
    }

    override fun onInitializeLayout(view: View) {
        children.forEach { binding.container.addView(it.createView(android.view.LayoutInflater.from(context), binding.container)) }
    }

    override fun onPopulateView() {
        val color = model.backgroundColor
        rootView.background = if (style == Style.NONE || color == null) null else GradientDrawable().apply {
            setColor(color)
            if (style == Style.CARD) cornerRadius = resolveDimen(R.dimen.spacing_medium).toFloat()
        }
        val padding = if (style == Style.CARD) resolveDimen(R.dimen.spacing_standard) else 0
        binding.container.setPadding(padding, padding, padding, padding)
        rootView.minimumHeight = model.minimumHeight
        rootView.setOnClickListener(model.onClickHandler?.let { action -> View.OnClickListener { action.run() } })
        rootView.isClickable = model.onClickHandler != null
    }
}
