package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import app.ui.lambdas.DispatchingFunction1
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.features.profile.screens.ProfileActionRunner

/**
 * What a web page asks of the app: the page calls `Android.postMessage(type, json)` (the WebView's [NAME] object) with
 * the request as JSON; each is done on the page's screen through [hooks], whose answers go back to the page.
 */
class WebJSInterface(val hooks: WebJSHooks) {
    @JavascriptInterface
    fun postMessage(type: String, json: String) {
        val gson = NetworkPresenter.gson
        when (type) {
            "toast" -> DispatchingFunction1(23)(gson.fromJson(json, JSToastData::class.java))
            "headerAttribution" -> AppUtil.runOnUiThread(ProfileActionRunner(hooks, gson.fromJson(json, JSHeaderAttributionData::class.java), 21))
            "headerButton" -> AppUtil.runOnUiThread(ProfileActionRunner(hooks, gson.fromJson(json, JSHeaderButtonData::class.java), 22))
            "returnToApp" -> AppUtil.runOnUiThread(ProfileActionRunner(gson.fromJson(json, JSReturnToAppData::class.java), hooks, 23))
            "multiItemMenu" -> AppUtil.runOnUiThread(ProfileActionRunner(gson.fromJson(json, JSMultiItemMenuData::class.java), hooks, 24))
            "confirmDialog" -> AppUtil.runOnUiThread(ProfileActionRunner(gson.fromJson(json, JSConfirmDialogData::class.java), hooks, 25))
        }
    }

    companion object {
        const val NAME = "Android"
    }
}
