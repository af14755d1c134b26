package com.syrino.android.features.aboutmegenerator.screens

import android.view.View
import androidx.core.os.bundleOf
import app.callbacks.CallbackConsumer
import app.ui.clicks.IndexedThunk
import ui.callbacks.dispatch.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * The About Me generator: a field for each of [questions] (its key as the field's data tag), the generate button and
 * the About Me the server writes from the answers.
 */
class AboutMeSuggestionFragment : FullComponentFragment() {
    companion object {
        fun create(questions: AboutMeQuestions) = AboutMeSuggestionFragment().apply { arguments = bundleOf("questions" to questions) }
    }

    val questions: AboutMeQuestions by lazy { IndexedThunk(this, 24)() as AboutMeQuestions }
    val editComponents = ArrayList<EditComponent>()
    val buttonComponent = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.about_me_generate)))
    private val suggestionComponent = TextComponent(TextModel())

    /** Set while an About Me is being generated. */
    var isGenerating = false

    val rootView: View get() = requireView()

    override fun onSetupComponents() {
        addHeaderComponent(TitleComponent(TitleModel.createFor(this).setTitle(R.string.about_me_title)))
        // The fields are made anew with the view (made again after Back): the old ones, gone with it, are dropped.
        editComponents.clear()
        questions.questions.forEach { (key, question) ->
            // Each answer typed turns Generate on once every question has one (ActionDispatcher 3).
            val edit = EditComponent(EditModel().setDataTag(key).apply { hintText = MNString.fromString(question); onInputChanged = ActionDispatcher(this@AboutMeSuggestionFragment, 3) })
            editComponents += edit
            addBodyComponent(edit)
        }
        buttonComponent.model.setOnClickHandler(MNAction { CallbackConsumer(this, 18).accept(buttonComponent.model) })
        ActionDispatcher(this, 3).accept(null, null)
        // The About Me shown is kept with the arguments (showSuggestion): made again (a rotation), the screen shows it again.
        arguments?.getString("aboutMe")?.let { suggestionComponent.model.setText(it) }
        addBodyComponent(buttonComponent, suggestionComponent)
    }

    fun showSuggestion(aboutMe: String) {
        arguments?.putString("aboutMe", aboutMe)
        suggestionComponent.model.setText(aboutMe).markDirty()
    }
}
