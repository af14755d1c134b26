package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.json.InviteData
import com.syrino.android.utils.sendNavigationCommand

/**
 * A link being handled: a link into the app's web host (/spaces/ID, /members/ID) opens that screen,
 * any other opens in the browser. [callback] gets the result.
 */
class DeepLinkContext(val link: String, val fromApp: Boolean, private val callback: MNConsumer<in DeepLinkResult>?) {

    internal var uri: Uri = Uri.parse(link)
        private set

    /** The screen the link opens in the app, or null for a link to the browser. */
    val command: NavigationCommand? get() {
        if (!uri.host.equals(Uri.parse(AppConfig.webUrl).host, true)) return null
        val id = uri.pathSegments.takeIf { it.size == 2 }?.get(1)?.toLongOrNull() ?: return null
        return when (uri.pathSegments[0]) {
            "spaces" -> NavigateToSpace(id)
            "members" -> NavigateToProfile(id, false)
            else -> null
        }
    }

    /** In-app links need a signed-in member. */
    fun requiresUserSession(): Boolean = command != null

    fun signalSuccess() {
        callback?.accept(DeepLinkResult.success())
    }

    /** Opens the link's screen (or the browser), then reports success. */
    fun invokeHandler() {
        val command = command
        if (command == null) AppUtil.launchBrowser(uri.toString()) else sendNavigationCommand(command)
        signalSuccess()
    }

    /** The network the link points into (its network_id), 0 when it names none. */
    val networkId: Long get() = uri.getQueryParameter("network_id")?.toLongOrNull() ?: 0

    /** The invite the link's invite token stands for, once looked up; empty until then. */
    var inviteData = InviteData()

    /** The link carries a mobile user access token (MUAT) to start a session with. */
    fun hasMuatParam() = uri.getQueryParameter(MUAT) != null

    /** Drops the MUAT from the link, so it is used once and never opened in a browser. */
    fun clearMuat() {
        val old = uri
        uri = old.buildUpon().clearQuery().apply {
            old.queryParameterNames.filter { it != MUAT }.forEach { name -> old.getQueryParameters(name).forEach { appendQueryParameter(name, it) } }
        }.build()
    }

    fun clearInviteToken() {
        inviteTokenParam = null
        inviteData.token = ""
    }

    /** Only a web link can be opened in the browser. */
    fun canLaunchDeepLinkInBrowser() = uri.scheme == "http" || uri.scheme == "https"

    fun launchInBrowser() = AppUtil.launchBrowser(uri.toString())

    companion object {
        private const val MUAT = "muat"

        /** The link handled last. */
        internal var current: DeepLinkContext? = null

        /** The plan bundle token the handled link carries (a payment link), if any. */
        @JvmStatic
        fun getBundleTokenOrNull(): String? = current?.uri?.getQueryParameter("bundle_token")
    }

    /** The invite's token in the link (null once dropped). */
    var inviteTokenParam: String? = uri.getQueryParameter("invite_token")
        private set
}
