package com.syrino.android.features.profile.screens

import android.os.Bundle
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again (a rotation): the fields keep what was typed, the added ones too.
        savedInstanceState?.getStringArrayList(LINKS)?.forEach { links += newLink(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList(LINKS, ArrayList(links.map { it.inputText }))
    }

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
        // Saved, the editor closes if it still shows (Back may have closed it).
        user.commitChanges(null, { if (FragmentNavigator.isShowingFragment(PersonalLinksEditFragment::class.java)) FragmentNavigator.handleBackPressed() },
            MNConsumer<CommandError> { User.current().apply { personalLinks = saved; clearChanges("personalLinks") }; DialogUtil.showError(it) })
    }

    companion object {
        private const val LINKS = "links"

        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
