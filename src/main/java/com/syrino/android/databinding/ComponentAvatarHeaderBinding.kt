/*
 * Holds no views; bind ignores the view it is given.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_avatar_header.xml. */
class ComponentAvatarHeaderBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentAvatarHeaderBinding()
    }
}
