/*
 * Holds the network name TextView of one network list row. bind finds it by id under the given
 * view, and requireViewById throws if the id is absent.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_network_list_item.xml. */
class ComponentNetworkListItemBinding private constructor(val networkNameTextView: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentNetworkListItemBinding(ViewCompat.requireViewById(view, R.id.network_name_text_view))
    }
}
