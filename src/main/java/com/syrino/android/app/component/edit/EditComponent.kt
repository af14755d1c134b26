package com.syrino.android.app.component.edit

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import app.bindings.ViewBindingFactory
import app.solmebex.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A one-line text field; [inputText] follows what is typed. */
class EditModel : BaseComponentModel<EditModel>() {
    var inputText: MNString = MNString.EMPTY
    var hintText: MNString? = null
    var onClickHandler: MNConsumer<in EditModel>? = null
    /** Told (model, new text) on each change the user types. */
    var onInputChanged: MNBiConsumer<in EditModel, in String>? = null
    /** Asked (model, action id, key event) on each editor action; answers true when it handled it. */
    var onEditorAction: MNTriResponder? = null
    internal var eventsSuspended = false

    /** True while the component writes the model's text into the field, so no change is reported. */
    fun areEventsSuspended() = eventsSuspended
    fun signalClick() = onClickHandler?.accept(this)

    /** While set, the field shows [leftMessageText] as its error. */
    var hasError = false
    var leftMessageText: MNString? = null

    /** [property] (such as "LEFT_MESSAGE") changed: the field redraws. */
    fun markPropertyChanged(property: String) = markDirty()
}

class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 1)() as ComponentEditBinding }

    override val layoutResource = R.layout.component_edit

    override fun onInitializeLayout(view: View) {
        model.focusRequester = ::onFocusRequested
        val field = binding.editText
        field.setOnClickListener { ActionDispatcher(this, 8).run() }
        field.doAfterTextChanged {
            if (model.areEventsSuspended()) return@doAfterTextChanged
            val text = it?.toString() ?: ""
            model.inputText = MNString.fromString(text)
            model.onInputChanged?.accept(model, text)
        }
        field.setOnEditorActionListener { _, actionId, event -> model.onEditorAction?.accept(model, actionId, event) == true }
    }

    /** Puts the cursor in the field and shows the keyboard. */
    fun onFocusRequested() {
        binding.editText.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(binding.editText, 0)
    }

    override fun onPopulateView() {
        val field = binding.editText
        val text = model.inputText.get(context)
        model.eventsSuspended = true
        if (field.text.toString() != text) field.setText(text)
        model.eventsSuspended = false
        field.hint = model.hintText?.get(context)
        field.isEnabled = model.isEnabled
        field.error = if (model.hasError) model.leftMessageText?.get(context) else null
    }
}
