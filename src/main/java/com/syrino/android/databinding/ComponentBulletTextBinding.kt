package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_bullet_text.xml: the bullet and its text. */
class ComponentBulletTextBinding private constructor(
    val root: LinearLayout,
    val bullet: TextView,
    val bulletText: TextView,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentBulletTextBinding(view as LinearLayout,
            ViewCompat.requireViewById(view, R.id.bullet_mark), ViewCompat.requireViewById(view, R.id.bullet_text))
    }
}
