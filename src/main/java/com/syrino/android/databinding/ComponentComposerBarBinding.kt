/*
 * Holds the composer's text input and send button from one layout.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_composer_bar.xml. */
class ComponentComposerBarBinding private constructor(
    val composerInput: EditText,
    val composerSend: Button,
) {
    companion object {
        /**
         * Each lookup throws if its ID is absent, so bind fails as a whole.
         */
        @JvmStatic
        fun bind(view: View) = ComponentComposerBarBinding(
            ViewCompat.requireViewById(view, R.id.composer_input),
            ViewCompat.requireViewById(view, R.id.composer_send),
        )
    }
}
