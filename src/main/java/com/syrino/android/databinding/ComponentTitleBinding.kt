/*
 * Holds the views of a title bar whose root is a LinearLayout: back icon, title, two right-side
 * texts and a divider. bind reads an inflated view, and inflate creates one from component_title
 * and then binds it.
 */
package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_title.xml. */
class ComponentTitleBinding private constructor(
    val root: LinearLayout,
    val backImageView: ImageView,
    val titleTextView: TextView,
    val primaryRightTextView: TextView,
    val secondaryRightTextView: TextView,
    val bottomDivider: View,
) {
    companion object {
        /**
         * The root cast runs before the five id lookups. A non-LinearLayout root throws
         * ClassCastException, and any missing id throws IllegalArgumentException.
         */
        @JvmStatic
        fun bind(view: View) = ComponentTitleBinding(view as LinearLayout, ViewCompat.requireViewById(view, R.id.back_image_view), ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.primary_right_text_view), ViewCompat.requireViewById(view, R.id.secondary_right_text_view), ViewCompat.requireViewById(view, R.id.bottom_divider))

        /**
         * Defaults let callers pass only an inflater, which gives a detached view with no parent
         * layout params.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentTitleBinding {
            // Inflating with attachToRoot false lets the parent only supply layout params, so bind
            // receives the inflated root rather than the parent.
            val view = inflater.inflate(R.layout.component_title, parent, false)
            // With attachToParent true but a null parent, the safe call skips addView and the view
            // stays detached, with no error raised.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
