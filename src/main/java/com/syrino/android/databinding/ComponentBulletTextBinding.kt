package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_bullet_text.xml: the bullet and its text. */
class ComponentBulletTextBinding private constructor(
    val bulletText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBulletTextBinding(ViewCompat.requireViewById(view, R.id.bullet_text))
    }
}
