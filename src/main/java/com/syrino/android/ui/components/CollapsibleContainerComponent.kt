package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A collapsible section: its [title], whether it is expanded, and whether a toggle still has its expansion to show. */
class CollapsibleContainerModel : BaseComponentModel<CollapsibleContainerModel>() {
    var title: CharSequence? = null
    private var expanded = false
    /** Set by a toggle; showing the new state signals the expansion event, which clears it. */
    var pendingExpandCollapseAnimation = false
    /** Told the new expanded state after a toggle. */
    var onExpansionHandler: MNConsumer<Boolean>? = null

    fun isExpanded() = expanded
    fun toggleExpanded() = apply { expanded = !expanded; pendingExpandCollapseAnimation = true }.markDirty()

    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
        onExpansionHandler?.accept(expanded)
    }
}

/**
 * A header that expands or collapses the child components below it on a tap. Showing the state (the header, the
 * padding, the children's visibility with a fade) is ObjectActionDispatcher 23.
 */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) : BaseComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {
    val b by AutoComponentViewBinding(this) { ComponentCollapsibleContainerBinding.bind(rootView) }
    private val children = mutableListOf<BaseComponent<*, *>>()

    override val layoutResource = R.layout.component_collapsible_container

    override fun onInitializeLayout(view: View) {
        b.collapsibleHeader.setOnClickListener { model.toggleExpanded() }
        children.forEach { b.expandedContainer.addView(it.createView(LayoutInflater.from(context), b.expandedContainer)) }
    }

    /** The title, and the chevron turned down while expanded. */
    fun reRenderHeader() {
        b.collapsibleTitle.text = model.title
        b.collapsibleChevron.rotation = if (model.isExpanded()) 90f else 0f
    }
}
