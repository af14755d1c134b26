/*
 * Binds nothing: bind ignores its view argument and returns a new binding with no fields.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/title_gutter_badge.xml. */
class TitleGutterBadgeBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterBadgeBinding()
    }
}
