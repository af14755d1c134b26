/*
 * Empty binding for the checklist item layout. bind returns a new instance and looks nothing up.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_checklist_item.xml. */
class ComponentSuggestionChecklistBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSuggestionChecklistBinding()
    }
}
