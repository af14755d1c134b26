package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How many members are here now. */
class LegacyPresenceBarModel : BaseComponentModel<LegacyPresenceBarModel>() {
    var presentCount = 0
}

/** The bar of members present; a tap hands the component to [clickHandler]. */
class LegacyPresenceBarComponent(model: LegacyPresenceBarModel) : BaseComponent<LegacyPresenceBarComponent, LegacyPresenceBarModel>(model) {
    var clickHandler: MNConsumer<in LegacyPresenceBarComponent>? = null

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context)

    override fun onPopulateView() {
        (rootView as TextView).text = model.presentCount.toString()
    }

    /** Binds the bar's members to its [component]. */
    inner class PresenceBarAdapter {
        val component get() = this@LegacyPresenceBarComponent
    }
}
