/*
 * Empty binding: bind ignores the view and returns a new instance without fields.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/title_gutter_icon.xml. */
class TitleGutterIconBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterIconBinding()
    }
}
