/*
 * Empty binding for the poll choice layout. bind returns a new instance and searches no ids.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_poll_choice.xml. */
class ComponentPollChoiceBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentPollChoiceBinding()
    }
}
