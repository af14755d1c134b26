/*
 * Shows the current network's online live spaces as a horizontal row. The loader reads the spaces
 * and passes them to a ComponentAdapter running in the given scope. Its single binder turns each
 * LiveSpace into a GlobalLiveItemComponent and sets that item's model. onCreateView builds the
 * RecyclerView in code and attaches the adapter to it.
 */
package com.syrino.android.features.live.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.ViewComponentModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentLoader
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlinx.coroutines.CoroutineScope

/** The network's spaces that are live now, in a row, one item each; [componentAdapter] is told when one ends. */
class GlobalLiveGalleryComponent(scope: CoroutineScope) :
    BaseComponent<GlobalLiveGalleryComponent, ViewComponentModel>(ViewComponentModel()) {
    private val loader = object : ComponentLoader<LiveSpace> {
        // Reads Network.current() on every access, so after a network switch it returns that
        // network's spaces without a new loader.
        override val items get() = Network.current().onlineLiveSpaces.items
        // Starts null; nothing in this class sets it.
        override var onLoaded: MNAction? = null
    }

    val componentAdapter: ComponentAdapter = ComponentAdapter.create(scope, loader, MBApplication.context).apply {
        registerComponentBinder(object : ComponentBinder<LiveSpace, GlobalLiveItemComponent> {
            // Accepts every LiveSpace, so this one binder handles all items.
            override fun canBind(data: LiveSpace) = true
            override fun createComponent() = GlobalLiveItemComponent(GlobalLiveItemModel())
            override fun populateComponent(component: GlobalLiveItemComponent, data: LiveSpace) {
                // Only stores the space; the item reads it when onPopulateView runs.
                component.model.space = data
            }
        })
    }

    /**
     * Zero because onCreateView builds the view in code rather than inflating a layout.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = RecyclerView(inflater.context).apply {
        // Horizontal and not reversed, so the first space sits at the start.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = componentAdapter
    }
}
