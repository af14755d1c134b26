package com.syrino.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_settings_switch.xml. */
class ComponentSettingsSwitchBinding private constructor(
    val root: LinearLayout,
    val titleTextView: TextView,
    val switchView: Switch,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentSettingsSwitchBinding(view as LinearLayout, ViewCompat.requireViewById(view, R.id.title_text_view), ViewCompat.requireViewById(view, R.id.switch_view))

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ComponentSettingsSwitchBinding {
            val view = inflater.inflate(R.layout.component_settings_switch, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
