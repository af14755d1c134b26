/*
 * Holds the content EditText of the composer. bind requires content_edit_text under the given view
 * and throws if it is absent.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.EditText
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/composer_component.xml. */
class ComposerComponentBinding private constructor(val contentEditText: EditText) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComposerComponentBinding(ViewCompat.requireViewById(view, R.id.content_edit_text))
    }
}
