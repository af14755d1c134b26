/*
 * Loads the image at the model's URL into the image view of the component_image layout through
 * Coil, each time the component is populated.
 */
package com.syrino.android.ui.components

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentImageBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An image shown from [imageUrl]. */
class ImageModel : BaseComponentModel<ImageModel>() {
    var imageUrl: String? = null
}

/** An image, full width; [imageConsumer] is handed the component (ObjectActionDispatcher 25). */
class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentImageBinding.bind(rootView) }
    var imageConsumer: MNConsumer<ImageComponent>? = null

    override val layoutResource = R.layout.component_image

    override fun onPopulateView() {
        // enqueue returns at once; Coil loads the image asynchronously and sets it on the view,
        // replacing any earlier request bound to that view.
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(model.imageUrl).target(binding.image).build())
    }
}
