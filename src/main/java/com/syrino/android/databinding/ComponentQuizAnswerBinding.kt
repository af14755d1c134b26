/*
 * Holds the radio button and the answer text of one quiz answer row. The text is the app's
 * CustomTextView, not a plain TextView.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import com.syrino.android.R
import com.syrino.android.ui.views.CustomTextView

/** The views of layout/component_quiz_answer.xml. */
class ComponentQuizAnswerBinding private constructor(
    val answerRadioButton: RadioButton,
    val answerTextView: CustomTextView,
) {
    companion object {
        /**
         * Each id must exist under the given view, or requireViewById throws before the instance
         * is made.
         */
        @JvmStatic
        fun bind(view: View) = ComponentQuizAnswerBinding(ViewCompat.requireViewById(view, R.id.answer_radio_button), ViewCompat.requireViewById(view, R.id.answer_text_view))
    }
}
