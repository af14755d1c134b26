package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.DeepLinkState

/**
 * Handles links: at once, or kept waiting (see [waitingDeepLink]) while a deferred link is being
 * resolved or while an in-app link has no signed-in member, or no main screen yet, to open for.
 */
object DeepLinkManager {

    private var state = DeepLinkState.READY

    /** The link kept until sign-in or setup is done; [invokeDeepLink] runs it then. */
    @JvmStatic
    var waitingDeepLink: DeepLinkContext? = null
        private set

    @JvmStatic
    fun setDeepLinkState(state: DeepLinkState) {
        this.state = state
    }

    @JvmStatic
    @JvmOverloads
    fun handleLink(link: String, fromApp: Boolean = true, callback: MNConsumer<in DeepLinkResult>? = null) =
        invokeDeepLink(DeepLinkContext(link, fromApp, callback))

    @JvmStatic
    fun handleLink(link: String, fromApp: Boolean, onHandled: () -> Unit) =
        handleLink(link, fromApp, MNConsumer<DeepLinkResult> { onHandled() })

    @JvmStatic
    fun invokeDeepLink(context: DeepLinkContext) {
        if (state == DeepLinkState.BUSY_DEFERRED || context.requiresUserSession() && (!AppSession.isLoggedIn() || MBApplication.mainActivity?.mainScreen == null)) {
            waitingDeepLink = context
            return
        }
        waitingDeepLink = null
        DeepLinkContext.current = context
        context.invokeHandler()
    }

    /** Handles the link kept waiting, if any, its result going to [callback]; as with a notification's link, the second flag doesn't change how it opens. */
    @JvmStatic
    fun handleDeferredLink(callback: MNConsumer<in DeepLinkResult>, fromApp: Boolean, fromNotification: Boolean) {
        val link = waitingDeepLink ?: return
        handleLink(link.uri.toString(), fromApp, callback)
    }

    /** Forgets the link kept waiting. */
    @JvmStatic
    fun clearDeferredLink() {
        waitingDeepLink = null
    }

    /** A notification's link: none opens nothing. The two further flags (a tapped notification passes true) don't change how it opens. */
    @JvmStatic
    fun handleLink(link: String?, fromApp: Boolean, fromNotification: Boolean, markedRead: Boolean) {
        if (link != null) handleLink(link, fromApp)
    }
}
