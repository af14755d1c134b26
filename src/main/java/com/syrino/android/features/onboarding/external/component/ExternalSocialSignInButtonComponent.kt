/*
 * Draws one sign-in service's button as a plain Button built in code. The tap listener is wired
 * once at layout. The label and enabled state are refreshed on every populate. Busy is checked in
 * both places, so a busy model neither takes taps nor shows an enabled button.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A "continue with …" button of one sign-in service: [label]; a tap runs [onClick]. */
class ExternalSocialSignInButtonModel(@StringRes val label: Int, val onClick: MNAction) : BaseComponentModel<ExternalSocialSignInButtonModel>()

class ExternalSocialSignInButtonComponent(model: ExternalSocialSignInButtonModel) : BaseComponent<ExternalSocialSignInButtonComponent, ExternalSocialSignInButtonModel>(model) {
    /**
     * Set to 0 because onCreateView builds the view in code.
     */
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = Button(inflater.context)

    override fun onInitializeLayout(view: View) {
        // isBusy is read at tap time, so a model that turns busy after setup still blocks the tap.
        view.setOnClickListener { if (!model.isBusy) model.onClick.run() }
    }

    override fun onPopulateView() {
        (rootView as Button).apply {
            setText(model.label)
            // Example: enabled true and busy true gives a disabled button.
            isEnabled = model.isEnabled && !model.isBusy
        }
    }
}
