package com.syrino.android.features.invite.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
    var textToCopy = ""
    var text: String
        get() = textToCopy
        set(value) { textToCopy = value }
    var fieldBackgroundColor: MNColor? = null
    /** Runs after the text went to the clipboard (e.g. a "copied" toast). */
    var onAfterCopied: (() -> Unit)? = null
}

/** A field showing a text (a link; dark on its white card in dark mode too); a tap copies it to the clipboard. */
class ClipboardFieldComponent(model: ClipboardFieldModel) : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {
    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = TextView(inflater.context).apply {
        setSingleLine()
        ifDarkLight(MNColor.grey_1, null)?.let { setTextColor(it.get(context)) }
        setOnClickListener {
            AppUtil.setClipboardText(model.textToCopy, model.textToCopy, false)
            model.onAfterCopied?.invoke()
        }
    }

    override fun onPopulateView() {
        (rootView as TextView).text = model.textToCopy
        model.fieldBackgroundColor?.let { rootView.setBackgroundColor(it.get(context)) }
    }
}
