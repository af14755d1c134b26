package com.syrino.android.features.welcomechecklist.components

import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class WelcomeDetailModel(var title: CharSequence, var detail: CharSequence) : BaseComponentModel<WelcomeDetailModel>() {
    /** Run when the close button is tapped. */
    var onCloseButtonClickHandler: MNAction? = null

    fun signalOnCloseButtonClick() = onCloseButtonClickHandler?.run()
}

/** The welcome checklist's detail card: a title, its text and a close button. */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    override val layoutResource = R.layout.component_welcome_detail

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.title_text_view).text = model.title
        rootView.findViewById<TextView>(R.id.detail_text_view).text = model.detail
    }
}
