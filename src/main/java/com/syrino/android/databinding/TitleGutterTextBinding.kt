/*
 * Empty binding: bind ignores the view and returns a new instance with no fields.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/title_gutter_text.xml. */
class TitleGutterTextBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterTextBinding()
    }
}
