package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A source of list items for a [ComponentAdapter]: its [items] now, and [onLoaded] run after each load. */
interface ComponentLoader<D> {
    val items: List<D>
    var onLoaded: MNAction?
}

/**
 * Shows a loader's items, each as the component of the first registered binder that can bind it;
 * the list is redrawn in [scope] after each load (no longer once the scope has ended).
 */
open class ComponentAdapter protected constructor(
    private val scope: CoroutineScope,
    private val loader: ComponentLoader<*>
) : RecyclerView.Adapter<ComponentAdapter.Holder>() {
    private val binders = ArrayList<ComponentBinder<Any?, BaseComponent<*, *>>>()

    class Holder(val component: BaseComponent<*, *>, parent: ViewGroup) :
        RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent))

    init {
        loader.onLoaded = MNAction { scope.launch { notifyDataSetChanged() } }
    }

    @Suppress("UNCHECKED_CAST")
    fun <D, C : BaseComponent<*, *>> registerComponentBinder(binder: ComponentBinder<D, C>) {
        binders.add(binder as ComponentBinder<Any?, BaseComponent<*, *>>)
    }

    override fun getItemCount() = loader.items.size

    override fun getItemViewType(position: Int) = binders.indexOfFirst { it.canBind(loader.items[position]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(binders[viewType].createComponent(), parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        binders[holder.itemViewType].populateComponent(holder.component, loader.items[position])
        holder.component.renderAndPopulate()
    }

    companion object {
        /** [context] is not needed: each row's view is built in its parent's context. */
        @Suppress("UNUSED_PARAMETER")
        fun create(scope: CoroutineScope, loader: ComponentLoader<*>, context: Context) = ComponentAdapter(scope, loader)
    }

    val dataCount get() = itemCount

    /** Fetches the items again (a [FetchingComponentLoader]'s); [onSuccess] runs once they show, [onFailure] gets the error. */
    fun forceRefresh(onSuccess: MNAction, onFailure: MNConsumer<CommandError>) {
        val source = loader as FetchingComponentLoader<*>
        val redraw = source.onLoaded
        val failure = source.onFailure
        fun restore() { source.onLoaded = redraw; source.onFailure = failure }
        source.onLoaded = MNAction { restore(); redraw?.run(); onSuccess.run() }
        source.onFailure = MNConsumer { restore(); onFailure.accept(it) }
        source.load()
    }
}
