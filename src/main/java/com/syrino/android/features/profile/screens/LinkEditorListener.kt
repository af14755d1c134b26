package com.syrino.android.features.profile.screens

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.syrino.android.app.managers.AppUtil

/**
 * A personal link field's keyboard handling in [fragment]'s editor: [kind] 2 is the editor action (Done
 * leaves the field), 3 the focus change (leaving a field puts the keyboard away).
 */
class LinkEditorListener(val fragment: PersonalLinksEditFragment, val kind: Int) : TextView.OnEditorActionListener, View.OnFocusChangeListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (kind != 2) return false
        v.clearFocus()
        return true
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (kind == 3 && !hasFocus) AppUtil.hideKeyboard(v)
    }
}
