/*
 * A bare model and component pair that shows a platform ProgressBar created in code; the model
 * adds nothing to the base model.
 */
package com.syrino.android.app.component.spinner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SpinnerModel : BaseComponentModel<SpinnerModel>()

/** An indeterminate spinner, shown while something loads. */
class SpinnerComponent(model: SpinnerModel) : BaseComponent<SpinnerComponent, SpinnerModel>(model) {
    override val layoutResource = 0

    /**
     * A ProgressBar built with the default style is an indeterminate circular spinner, so no
     * progress value is ever set.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = ProgressBar(inflater.context)
}
