/*
 * Builds the welcome checklist's detail card through a view binding. The model holds the title,
 * the detail text and the close handler. Layout setup wires the close click and may recolour both
 * texts. Populating copies the model's texts into their views.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import app.navigation.ClickDispatcher
import app.ui.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Title and detail are read again each time the view is populated.
 */
class WelcomeDetailModel(var title: CharSequence, var detail: CharSequence) : BaseComponentModel<WelcomeDetailModel>() {
    /** Run when the close button is tapped. */
    var onCloseButtonClickHandler: MNAction? = null

    /**
     * Does nothing while no handler is set.
     */
    fun signalOnCloseButtonClick() = onCloseButtonClickHandler?.run()
}

/** The welcome checklist's detail card (light in dark mode too, its texts dark on it): a title, its text and a close button. */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 1)() as ComponentWelcomeDetailBinding }

    override val layoutResource = R.layout.component_welcome_detail

    override fun onInitializeLayout(view: View) {
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 15))
        // When ifDarkLight gives null, both texts keep the layout's colours. Otherwise both get
        // the same colour.
        ifDarkLight(MNColor.grey_1, null)?.let { binding.titleTextView.setTextColor(it.get(context)); binding.detailTextView.setTextColor(it.get(context)) }
    }

    override fun onPopulateView() {
        binding.titleTextView.text = model.title
        binding.detailTextView.text = model.detail
    }
}
