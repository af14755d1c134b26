package com.syrino.android.features.detail.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.clicks.ComponentClickListener
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A card that runs its model's action when tapped (dropped while the card is disabled). */
class ActionCardComponent(model: ActionCardModel) : BaseComponent<ActionCardComponent, ActionCardModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = FrameLayout(inflater.context)

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener(ComponentClickListener(this, ComponentClickListener.TYPE_ACTION_CARD))
    }
}
