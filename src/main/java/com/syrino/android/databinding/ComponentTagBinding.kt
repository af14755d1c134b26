/*
 * Holds the LinearLayout that contains tags. bind requires tag_container under the given view and
 * throws if that id is absent.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_tag.xml. */
class ComponentTagBinding private constructor(
    val tagContainer: LinearLayout,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentTagBinding(ViewCompat.requireViewById(view, R.id.tag_container))
    }
}
