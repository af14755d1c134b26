/*
 * Keeps the live space name text view, looked up once by ID when bind runs.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_global_live_item.xml. */
class ComponentGlobalLiveItemBinding private constructor(val liveSpaceNameTextView: TextView) {
    companion object {
        /**
         * Throws if the ID is absent.
         */
        @JvmStatic
        fun bind(view: View) = ComponentGlobalLiveItemBinding(ViewCompat.requireViewById(view, R.id.live_space_name_text_view))
    }
}
