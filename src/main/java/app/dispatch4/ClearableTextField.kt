package app.dispatch4

import android.view.View
import android.widget.EditText

/** A text field with a clear icon (ClickDispatcher 6 clears it); the icon shows only while there is text. */
class ClearableTextField(val editText: EditText?, private val clearIcon: View) {
    init {
        refreshState()
    }

    fun refreshState() {
        clearIcon.visibility = if (editText?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
