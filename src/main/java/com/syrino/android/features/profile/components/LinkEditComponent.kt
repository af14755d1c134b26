package com.syrino.android.features.profile.components

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One personal link being edited: the text typed, and the link it resolved to (if it did). */
class LinkEditModel : BaseComponentModel<LinkEditModel>() {
    var inputText = ""
    var resolvedLink: EmbeddedLinkData? = null
    var hasError = false
    val hasResolvedLink get() = resolvedLink != null
    var onEditorActionListener: TextView.OnEditorActionListener? = null
    var onEditorFocusListener: View.OnFocusChangeListener? = null
}

/** A personal link field; editing the text drops the link resolved from the old text. */
class LinkEditComponent(model: LinkEditModel) : BaseComponent<LinkEditComponent, LinkEditModel>(model) {
    override val layoutResource = R.layout.component_link_edit

    /** The link typed, without the spaces around it (as it is saved). */
    val inputText get() = model.inputText.trim()

    override fun onInitializeLayout(view: View) {
        view.findViewById<EditText>(R.id.linkEditText).apply {
            setText(model.inputText)
            setOnEditorActionListener(model.onEditorActionListener)
            onFocusChangeListener = model.onEditorFocusListener
        }.doAfterTextChanged {
            model.inputText = it.toString()
            model.resolvedLink = null
            model.hasError = false
        }
    }
}
