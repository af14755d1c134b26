package com.syrino.android.ui.components

import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** HTML shown cut to [truncationHeightRes] (null: whole), with a see-more button that runs [onMoreClickListener]. */
class TruncatableHtmlModel(val htmlModel: HtmlModel) : BaseComponentModel<TruncatableHtmlModel>() {
    var truncationHeightRes: Int? = null
    var onMoreClickListener: () -> Unit = {}
}

/** The HTML of its model with an image and a see-more button below, hidden until the content is cut. */
class TruncatableHtmlComposite(model: TruncatableHtmlModel) : BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {
    val contentComponent = HtmlComponent(model.htmlModel)
    val buttonComponent = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.truncatable_html_see_more)).apply { gone() })
    /** Shown under the cut content with the button (ComponentLazyDispatcher 19). */
    val imageComponent = ImageComponent(ImageModel().apply { gone() })

    override fun onSetupComponents() {
        buttonComponent.model.setOnClickHandler { model.onMoreClickListener() }
        containerComponent.addChild(contentComponent).addChild(imageComponent).addChild(buttonComponent)
    }
}
