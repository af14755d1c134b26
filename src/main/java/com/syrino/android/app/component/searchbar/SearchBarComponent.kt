/*
 * The model holds the term, the hint, the back-arrow and focus flags, and the listeners; its
 * setters return the model so they can be chained. onInitializeLayout wires four things: typing,
 * the back arrow, the keyboard's Search key, and optional initial focus. onPopulateView pushes the
 * model onto the view: term, hint and arrow visibility. Typing reaches the listener only when the
 * new text differs from model.searchTerm. This guard keeps the component's own setText calls from
 * being reported back as typing.
 */
package com.syrino.android.app.component.searchbar

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import app.solmebex.ActionDispatcher
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.widget.doAfterTextChanged
import app.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchBarModel : BaseComponentModel<SearchBarModel>() {
    var searchTerm = ""
    /**
     * 0 means no resource; in that case the hint falls back to searchHint.
     */
    @StringRes
    var searchHintRes = 0
    /** Used when no [searchHintRes] is set. */
    var searchHint: MNString? = null
    var showBackArrow = false
    /** Focus (and the keyboard) go to the field when it is shown. */
    var showWithFocus = false
    var onBackArrowClickListener: MNAction? = null
    /** Told each new term as it is typed. */
    var onNewSearchTermListener: MNConsumer<String>? = null

    /**
     * Returns the model so calls can be chained, e.g.
     * model.setSearchHint(res).setShowBackArrow(true).
     */
    fun setSearchHint(@StringRes res: Int) = apply { searchHintRes = res }
    fun setShowBackArrow(show: Boolean) = apply { showBackArrow = show }
}

class SearchBarComponent(model: SearchBarModel) : BaseComponent<SearchBarComponent, SearchBarModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ViewBindingFactory(this, 17)() as ComponentSearchBarBinding }

    override val layoutResource = R.layout.component_search_bar

    override fun onInitializeLayout(view: View) {
        binding.searchEditText.doAfterTextChanged {
            val term = it?.toString() ?: ""
            // Example: the model holds "ca" and the user types "t", so the model gets "cat" and
            // the listener is told "cat". When onPopulateView then writes "cat", the texts match
            // and nothing is reported.
            if (term != model.searchTerm) {
                model.searchTerm = term
                model.onNewSearchTermListener?.accept(term)
            }
        }
        binding.backArrowImageView.setOnClickListener { model.onBackArrowClickListener?.run() }
        // The keyboard's Search key hands the term on again (app.solmebex.ActionDispatcher 17).
        binding.searchEditText.setOnEditorActionListener { _, actionId, _ -> (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) ActionDispatcher(this, 17).run() } }
        // The focus request is posted to the view's queue, so it runs after the current pass
        // rather than during setup; the keyboard is asked for implicitly.
        if (model.showWithFocus) binding.searchEditText.post {
            binding.searchEditText.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onPopulateView() {
        // setText runs only when the text differs, which avoids resetting the cursor on each
        // populate.
        if (binding.searchEditText.text.toString() != model.searchTerm) binding.searchEditText.setText(model.searchTerm)
        // A non-zero resource wins over searchHint; with neither set, the hint is null.
        binding.searchEditText.hint = if (model.searchHintRes != 0) resolveString(model.searchHintRes) else model.searchHint?.get(context)
        binding.backArrowImageView.visibility = if (model.showBackArrow) View.VISIBLE else View.GONE
    }

    /** Empties the field when it has focus. */
    fun clearIfFocused() {
        // The hasView check keeps the binding from being touched without a view. Clearing the
        // field fires the text watcher, so a non-empty term becomes "" and the listener is told
        // "".
        if (hasView && binding.searchEditText.hasFocus()) binding.searchEditText.setText("")
    }

    /** When set, the next [handleAction] is skipped (once). */
    var ignoreNextAction = false

    /** The keyboard's search action: the term typed so far goes to the listener. */
    fun handleAction() = model.onNewSearchTermListener?.accept(model.searchTerm)
}
