package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_switch.xml. */
class ComponentSwitchBinding private constructor(
    val root: LinearLayout,
    val titleTextView: TextView,
    val switchView: Switch,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSwitchBinding(view as LinearLayout, ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.switch_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentSwitchBinding {
            val view = inflater.inflate(R.layout.component_switch, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
