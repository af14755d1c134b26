package com.syrino.android.features.profile.screens

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.FeedResultConsumer
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Edits the member's personal links: one field per link (each made by [LinkEditComponentFactory]), a row to add one, and Save in the title bar. */
class PersonalLinksEditFragment : FullComponentFragment() {
    private val titleComponent = TitleComponent(TitleModel.createFor(this).setTitle(R.string.personal_links_title).setPrimaryRightButton(R.string.save, MNConsumer { save() }))
    private val links = ArrayList<LinkEditComponent>()

    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)
        if (links.isEmpty()) User.current().personalLinks.forEach { links += newLink(it) }
        links.forEach { addBodyComponent(it) }
        addBodyComponent(LegacyTextComponent(LegacyTextModel().setText(R.string.personal_links_add).setOnClickHandler(MNConsumer {
            insertBodyComponent(links.size, newLink("").also { links += it })
        })).withDefaultHorizontalMargins())
    }

    /** A link field; when focus leaves it, its text is resolved to a link (FeedResultConsumer 7) after the keyboard is put away. */
    private fun newLink(text: String) = LinkEditComponentFactory(this).run().apply {
        model.inputText = text
        val hideKeyboard = model.onEditorFocusListener
        model.onEditorFocusListener = View.OnFocusChangeListener { v, hasFocus ->
            hideKeyboard?.onFocusChange(v, hasFocus)
            if (!hasFocus) FeedResultConsumer(7).accept(this)
        }
    }

    /** Saves the edited links; a refused save puts the links back on the member shown now (a load may have replaced it meanwhile; the fields keep what was typed). */
    private fun save() {
        val user = User.current()
        val saved = user.personalLinks
        // clearPersonalLinks records its new empty list as the pending change, so filling that list sends the edited links.
        user.clearPersonalLinks()
        (user.personalLinks as MutableList<String>).addAll(links.map { it.inputText.trim() }.filter { it.isNotEmpty() })
        user.commitChanges(null, { FragmentNavigator.handleBackPressed() },
            MNConsumer<CommandError> { User.current().apply { personalLinks = saved; clearChanges("personalLinks") }; DialogUtil.showError(it) })
    }

    companion object {
        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
