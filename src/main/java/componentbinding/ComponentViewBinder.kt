package componentbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Builds a component's view for the parent it will sit in. */
object ComponentViewBinder {

    /** [component]'s view, made for [parent] (the same view on later calls). */
    @JvmStatic
    fun bind(parent: ViewGroup, component: BaseComponent<*, *>): View =
        component.createView(LayoutInflater.from(parent.context), parent)
}
