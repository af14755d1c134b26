/*
 * Finds the action button and the progress bar by id under the given root view; requireViewById
 * throws IllegalArgumentException when either id is absent, so bind fails rather than returning a
 * partial binding.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/title_gutter_button.xml. */
class TitleGutterButtonBinding private constructor(
    val actionButton: Button,
    val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = TitleGutterButtonBinding(ViewCompat.requireViewById(view, R.id.action_button), ViewCompat.requireViewById(view, R.id.progress_bar))
    }
}
