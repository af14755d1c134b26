/*
 * Wraps an already built View as a component. layoutResource is 0, and onCreateView returns
 * wrappedView as it is, ignoring the inflater and parent.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ViewComponentModel : BaseComponentModel<ViewComponentModel>()

/** Shows a view made elsewhere as a component. */
class ViewComponent(val wrappedView: View) : BaseComponent<ViewComponent, ViewComponentModel>(ViewComponentModel()) {
    companion object {
        @JvmStatic
        fun create(view: View) = ViewComponent(view)
    }

    override val layoutResource = 0

    /**
     * Returns the same instance on every call. A View can have only one parent, so it must be
     * detached before it is added to another.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = wrappedView
}
