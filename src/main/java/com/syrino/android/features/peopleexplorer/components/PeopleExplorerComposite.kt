package com.syrino.android.features.peopleexplorer.components

import android.view.View
import app.ui.clicks.IndexedThunk
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.BadgeView

/** The people explorer, with the [badge] that names it below. */
class PeopleExplorerComposite(model: PeopleExplorerModel, private val badge: BadgeModel) :
    BaseCompositeComponent<PeopleExplorerComposite, PeopleExplorerModel>(model) {

    override fun onSetupComponents() {
        containerComponent.addChild(PeopleExplorerComponent(model))
    }

    // The badge view needs the root view's context, so it is added once the view exists.
    override fun onInitializeLayout(view: View) {
        val badgeComponent = IndexedThunk(this, 4)() as ViewComponent
        (badgeComponent.wrappedView as BadgeView).badgeModel = badge
        containerComponent.addChild(badgeComponent)
    }
}
