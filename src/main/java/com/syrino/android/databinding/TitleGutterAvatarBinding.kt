/*
 * Binds nothing: bind ignores the view it is given and returns a new binding with no view fields.
 */
package com.syrino.android.databinding

import android.view.View

/** The views of layout/title_gutter_avatar.xml. */
class TitleGutterAvatarBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterAvatarBinding()
    }
}
