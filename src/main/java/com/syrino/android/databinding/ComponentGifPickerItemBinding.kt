/*
 * Holds no views; bind ignores the view passed in.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/component_gif_picker_item.xml. */
class ComponentGifPickerItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentGifPickerItemBinding()
    }
}
