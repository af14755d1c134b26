/*
 * Shows one live space as a gallery item. The gallery's binder stores the space in the model. The
 * component inflates component_global_live_item, reaches its views through the binding, and writes
 * the space's name when populated.
 */
package com.syrino.android.features.live.components

import app.images.DeferredValue
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The live space a gallery item shows. */
class GlobalLiveItemModel : BaseComponentModel<GlobalLiveItemModel>() {
    /**
     * Null until the gallery's binder sets it.
     */
    var space: LiveSpace? = null
}

/** One space of the global live gallery: its name. */
class GlobalLiveItemComponent(model: GlobalLiveItemModel) : BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model) {
    /**
     * Made on first use through AutoComponentViewBinding, as ComponentGlobalLiveItemBinding.
     */
    private val binding by AutoComponentViewBinding(this) { DeferredValue(this, 18)() as ComponentGlobalLiveItemBinding }

    override val layoutResource = R.layout.component_global_live_item

    override fun onPopulateView() {
        // With no space set, the text is null and the TextView shows nothing.
        binding.liveSpaceNameTextView.text = model.space?.name
    }
}
