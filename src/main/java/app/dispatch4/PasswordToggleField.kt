package app.dispatch4

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText

/** A password field with a show/hide icon (ClickDispatcher 8 toggles it); the icon is checked while the password shows. */
class PasswordToggleField(val editText: EditText?, private val toggleIcon: View) {
    init {
        refreshState()
    }

    fun refreshState() {
        toggleIcon.isActivated = editText != null && editText.transformationMethod !is PasswordTransformationMethod
    }
}
