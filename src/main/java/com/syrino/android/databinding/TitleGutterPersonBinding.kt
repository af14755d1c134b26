/*
 * Binds nothing: bind discards the view and returns a new binding holding no views.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/title_gutter_person.xml. */
class TitleGutterPersonBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterPersonBinding()
    }
}
