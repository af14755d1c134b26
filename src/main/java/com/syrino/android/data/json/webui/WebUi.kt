package com.syrino.android.data.json.webui

import com.google.gson.JsonElement
import com.syrino.android.contexts.MBApplication
import java.io.Serializable

// Messages that the in-app web pages send to the app through their JavaScript bridge.

class JSToastData(var message: String = "", var type: String = "") : Serializable

class JSHeaderAttributionData(var superTitle: String? = null, var title: String? = null, var avatarUrl: String? = null, var lineColor: String? = null) : Serializable

class JSHeaderButtonData(var text: String? = null, var icon: String? = null) : Serializable {
    fun hasTextUpdate(): Boolean = text != null

    fun hasIconUpdate(): Boolean = icon != null

    /** The app's drawable named "ic_<icon>" (0 when there is none). */
    fun getIconResource(): Int = MBApplication.getContext().let { it.resources.getIdentifier("ic_$icon", "drawable", it.packageName) }
}

class JSMultiItemMenuData(var title: String? = null, var items: List<Item> = ArrayList()) : Serializable {
    class Item(var id: String = "", var title: String = "") : Serializable
}

class JSConfirmDialogData(var title: String? = null, var message: String? = null, var confirmText: String? = null, var cancelText: String? = null) : Serializable

/** How to leave the web page: back, forward to a link, or back with a result payload. */
class JSReturnToAppData(var link: String? = null, var data: JsonElement? = null) : Serializable {
    fun isEmpty(): Boolean = link == null && data == null

    fun isLink(): Boolean = link != null

    fun asLink(): String = link!!

    fun isData(): Boolean = data != null

    fun asDataJson(): String = data.toString()
}
