package com.syrino.android.ui.components

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text field; [inputText] follows what is typed, at most [inputLimit] characters (0: no limit). */
class LegacyEditModel : BaseComponentModel<LegacyEditModel>() {
    var inputText = ""
    var hintText: String? = null
    var inputLimit = 0
    /** Shows "typed/limit" under the field. */
    var showInputLimit = false

    fun setHintText(text: String?) = apply { hintText = text }
    fun setInputLimit(limit: Int) = apply { inputLimit = limit }
    fun setShowInputLimit(show: Boolean) = apply { showInputLimit = show }
    /** While set, the field takes no focus or click from code. */
    var eventsSuspended = false
    fun areEventsSuspended() = eventsSuspended
}

/** The text change handler is told the new text on each change the user types. */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {
    var style = 0
    /** An InputType value. */
    var inputStyle = InputType.TYPE_CLASS_TEXT
    private var textChangeHandler: MNConsumer<in String>? = null
    val inputText get() = model.inputText

    fun setStyle(style: Int) = apply { this.style = style; if (hasView) renderAndPopulate() }
    fun setInputStyle(type: Int) = apply { inputStyle = type; if (hasView) renderAndPopulate() }
    fun setTextChangeHandler(handler: MNConsumer<in String>?) = apply { textChangeHandler = handler }

    override val layoutResource = R.layout.component_edit_legacy
    private val field get() = rootView.findViewById<EditText>(R.id.edit_text)
    private val counter get() = rootView.findViewById<TextView>(R.id.input_limit_text)

    override fun onInitializeLayout(view: View) {
        field.doAfterTextChanged {
            val text = it?.toString() ?: ""
            if (text == model.inputText) return@doAfterTextChanged
            model.inputText = text
            showCount()
            textChangeHandler?.accept(text)
        }
    }

    override fun onPopulateView() {
        // Text set from code (a picked mention) leaves the cursor at its end, where typing goes on. It goes in first: a new input
        // type sets the field's text again, which the watcher would take as typed.
        if (field.text.toString() != model.inputText) field.setText(model.inputText).also { field.setSelection(field.length()) }
        field.inputType = inputStyle
        field.hint = model.hintText
        field.filters = if (model.inputLimit > 0) arrayOf(InputFilter.LengthFilter(model.inputLimit)) else arrayOf()
        field.isEnabled = model.isEnabled
        showCount()
    }

    private fun showCount() {
        counter.visibility = if (model.showInputLimit && model.inputLimit > 0) View.VISIBLE else View.GONE
        counter.text = "${model.inputText.length}/${model.inputLimit}"
    }

    /** Told of a click on the field: true when the member tapped it, false when code clicked it. */
    var clickListener: MNConsumer<Boolean>? = null

    fun requestFocus() = field.requestFocus()
    fun invokeClickListener(byUser: Boolean) = clickListener?.accept(byUser)
}
