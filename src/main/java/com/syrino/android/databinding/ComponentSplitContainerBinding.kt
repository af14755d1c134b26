/*
 * Empty binding for the split container layout. bind returns a new instance and searches no ids.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_split_container.xml. */
class ComponentSplitContainerBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSplitContainerBinding()
    }
}
