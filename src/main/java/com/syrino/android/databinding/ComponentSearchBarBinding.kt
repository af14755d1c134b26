/*
 * Holds the back arrow and the search field of the search bar. Both are looked up by id under the
 * view given to bind.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_search_bar.xml. */
class ComponentSearchBarBinding private constructor(
    val backArrowImageView: ImageView,
    val searchEditText: EditText,
) {
    companion object {
        /**
         * The arrow is found before the EditText, and either missing id throws, so a half-filled
         * binding cannot exist.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSearchBarBinding(ViewCompat.requireViewById(view, R.id.back_arrow_image_view), ViewCompat.requireViewById(view, R.id.search_edit_text))
    }
}
