package com.syrino.android.features.webui

import com.google.gson.Gson
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.headers.TitleModel

/**
 * The app's side of a web page's bridge: what the page asks is done on [webInterface]; the member's
 * answers go back to the page as DOM events named after them, with the answer as detail.
 */
class WebJSHooks(val webInterface: WebFragment) {
    fun onHeaderButtonClicked(title: TitleModel) = send("headerButtonClicked", title.primaryRightText)

    fun onDialogResult(itemId: String) = send("dialogResult", itemId)

    fun onDialogCancelled() = send("dialogCancelled", null)

    fun onConfirmResult(confirmed: Boolean) = send("confirmResult", confirmed)

    private fun send(event: String, detail: Any?) = AppUtil.runOnUiThread {
        val gson = Gson()
        webInterface.webView?.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${gson.toJson(event)}, {detail: ${gson.toJson(detail)}}))", null
        )
    }
}
