package com.syrino.android.features.profile.screens

import android.content.Context
import android.view.LayoutInflater
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent

/** PeopleGraphLambda's AndroidView parts: [kind] 0 builds the component's view from a Context, 1 shows its model again on the view. */
class PeopleGraphViewLambda(private val component: PeopleGraphComponent, private val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any = when (kind) {
        0 -> component.createView(LayoutInflater.from(arg as Context))
        else -> component.renderAndPopulate()
    }
}
