package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ComposerToolbarOptionMenuModel : BaseComponentModel<ComposerToolbarOptionMenuModel>() {
    /** Undoes the composer's last change; the undo option is enabled only while it is set. */
    var onUndoClick: MNAction? = null
}

/** The composer toolbar's option menu: its undo option. */
class ComposerToolbarOptionMenuComponent(model: ComposerToolbarOptionMenuModel) :
    BaseComponent<ComposerToolbarOptionMenuComponent, ComposerToolbarOptionMenuModel>(model) {
    override val layoutResource = R.layout.component_composer_toolbar_option_menu

    override fun onPopulateView() {
        rootView.findViewById<android.view.View>(R.id.undo_button).isEnabled = model.onUndoClick != null
    }
}
