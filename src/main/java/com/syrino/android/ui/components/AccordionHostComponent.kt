/*
 * Builds an accordion from plain views: a vertical layout holds a title TextView and a hidden
 * vertical container for the children's views. A tap on the title runs a WarningButtonClickHandler
 * given an ExpandCallback for this component and 17. Populating sets the title, adds views for
 * children that have none yet, and hides the container again while the model is collapsed.
 */
package com.syrino.android.ui.components

import app.dispatch.WarningButtonClickHandler
import app.velnetor.ExpandCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An accordion's [title] and whether its children show. */
class AccordionHostModel : BaseComponentModel<AccordionHostModel>() {
    var title: CharSequence? = null
    var isExpanded = false
}

/**
 * A title over [children], which show in [childContainer] once the title is tapped. [expandMode] 1 and 3 open with an
 * animation, any other at once.
 */
class AccordionHostComponent(model: AccordionHostModel, val children: List<BaseComponent<*, *>>, val expandMode: Int) :
    BaseComponent<AccordionHostComponent, AccordionHostModel>(model) {
    override val layoutResource = 0

    lateinit var childContainer: LinearLayout
        private set

    /**
     * With layoutResource 0 the view is built here in code: child 0 is the title and child 1 the
     * container, an order onPopulateView relies on when it reads getChildAt(0).
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setOnClickListener { WarningButtonClickHandler(this@AccordionHostComponent, ExpandCallback(this@AccordionHostComponent, 0), 17).run() } })
        // Starts GONE, so the children stay hidden until something makes the container visible.
        childContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
        addView(childContainer)
    }

    override fun onPopulateView() {
        ((rootView as ViewGroup).getChildAt(0) as TextView).text = model.title
        // Only children without a view are created and added, so populating again does not add a
        // child's view a second time.
        children.filterNot { it.hasView }.forEach { childContainer.addView(it.createView(LayoutInflater.from(context), childContainer)) }
        // This only ever hides; when isExpanded is true the container's visibility is left as it
        // is.
        if (!model.isExpanded && childContainer.visibility == View.VISIBLE) childContainer.visibility = View.GONE
    }
}
