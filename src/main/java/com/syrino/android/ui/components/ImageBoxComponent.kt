/*
 * Loads the image at the model's URL into the image view of the component_image_box layout, using
 * the application's Coil image loader.
 */
package com.syrino.android.ui.components

import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageBoxBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A boxed image shown from [imageUrl]. */
class ImageBoxModel : BaseComponentModel<ImageBoxModel>() {
    var imageUrl: String? = null
}

/** An image filling its box, cropped; ObjectActionDispatcher 24 hides the box. */
class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentImageBoxBinding.bind(rootView) }

    override val layoutResource = R.layout.component_image_box

    /**
     * Exposes the view binding so other code can reach the layout's views.
     */
    fun binding() = binding

    override fun onPopulateView() {
        // The request is enqueued and loads asynchronously; a later populate starts a new request
        // for the same view, which Coil lets replace the earlier one.
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(model.imageUrl).target(binding.imageBoxImage).build())
    }
}
