package com.syrino.android.ui.components

import android.view.View
import android.widget.ImageView
import app.ui.clicks.ComponentClickListener
import coil.imageLoader
import coil.request.ImageRequest
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A GIF offered by the GIF picker: [previewUrl] shows it, [originalUrl] is what a pick attaches. */
class GifPickerItemModel(val previewUrl: String, val originalUrl: String) : BaseComponentModel<GifPickerItemModel>() {
    /** Set once the preview has shown; taps before that are ignored. */
    var isGifLoaded = false
    var onClickHandler: MNConsumer<in GifPickerItemModel>? = null

    fun signalClick() = onClickHandler?.accept(this)
}

/** One GIF of the picker's grid; while its pick is being sent (busy) a progress shows over it. */
class GifPickerItemComponent(model: GifPickerItemModel) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {
    override val layoutResource = R.layout.component_gif_picker_item

    override fun onInitializeLayout(view: View) {
        val image = view.findViewById<ImageView>(R.id.gif_image_view)
        view.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_GIF_ITEM))
        context.imageLoader.enqueue(ImageRequest.Builder(context).data(model.previewUrl).target(image)
            .listener(onSuccess = { _, _ -> model.isGifLoaded = true }).build())
    }

    override fun onPopulateView() {
        rootView.findViewById<View>(R.id.busy_progress_bar).visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }
}
