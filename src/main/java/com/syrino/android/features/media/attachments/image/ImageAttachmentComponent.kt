/*
 * Declares the image attachment's model, which holds only a nullable URL, and the component that
 * shows it. When the view is populated, Coil loads that URL into the binding's image view.
 */
package com.syrino.android.features.media.attachments.image

import app.lambdas.DispatchingFunction0
import coil.load
import com.syrino.android.R
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An image attached to a post, by its URL. */
class ImageAttachmentModel(var imageUrl: String? = null) : BaseComponentModel<ImageAttachmentModel>()

class ImageAttachmentComponent(model: ImageAttachmentModel) : BaseComponent<ImageAttachmentComponent, ImageAttachmentModel>(model) {
    /**
     * Built lazily through AutoComponentViewBinding from what DispatchingFunction0(this, 20)
     * returns. The cast throws if that result is not a ComponentImageAttachmentBinding.
     */
    private val binding by AutoComponentViewBinding(this) { DispatchingFunction0(this, 20)() as ComponentImageAttachmentBinding }

    override val layoutResource = R.layout.component_image_attachment

    override fun onPopulateView() {
        binding.imageView.load(model.imageUrl)
    }
}
