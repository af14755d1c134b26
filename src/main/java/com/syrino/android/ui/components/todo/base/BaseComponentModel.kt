package com.syrino.android.ui.components.todo.base

/**
 * State of a component. Setters change fields only; [markDirty] makes the component showing this
 * model populate its view again. The setters return the model itself (as [T]) for chaining.
 */
open class BaseComponentModel<T> {
    var isBusy = false
        private set
    var isEnabled = true
        private set
    var isGone = false
        private set
    var dataTag: Any? = null
    var themeContext: Any? = null

    /** Set by the component that shows this model. */
    internal var onDirty: (() -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    protected fun self(): T = this as T

    fun markDirty(): T = self().also { onDirty?.invoke() }

    @JvmOverloads
    fun markBusy(busy: Boolean = true): T { isBusy = busy; return markDirty() }
    fun markIdle(): T = markBusy(false)
    fun markEnabled(enabled: Boolean): T { isEnabled = enabled; return markDirty() }

    fun toggleGone(gone: Boolean): T { isGone = gone; return markDirty() }
    fun toggleVisible(visible: Boolean): T = toggleGone(!visible)
    fun gone(): T = toggleGone(true)
    fun show(): T = toggleGone(false)

    fun setDataTag(tag: Any?): T { dataTag = tag; return self() }
    fun setThemeContext(context: Any?): T { themeContext = context; return self() }

    /** Set by a component that can take the focus (an edit field). */
    internal var focusRequester: (() -> Unit)? = null
    fun requestFocus() = focusRequester?.invoke()
}
