/*
 * Fallback binder that shows a placeholder component for any feed card, naming the card's class
 * and id, and wires dismissal to an ActionDispatcher.
 */
package com.syrino.android.features.feed.shared

import app.solmebex.ActionDispatcher

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.components.recycler.ComponentBinder

class FeedCatchAllBinder : ComponentBinder<FeedCard, UnimplementedComponent> {
    /**
     * Returns true for every card, including cards that another binder could handle.
     */
    override fun canBind(data: FeedCard): Boolean = true

    override fun toString(): String = "Feed: Catch All"

    override fun createComponent(): UnimplementedComponent = UnimplementedComponent(UnimplementedModel())

    override fun populateComponent(component: UnimplementedComponent, data: FeedCard) {
        val model = component.model
        // For example, a MemberCard with id 42 shows "Unbound Card: MemberCard (ID: 42)".
        model.message = MNString.fromString("Unbound Card: ${data::class.java.simpleName} (ID: ${data.id})")
        model.onDismissClicked = ActionDispatcher(data, 2)
    }
}
