package com.syrino.android.features.webui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.webui.screens.WebFragment

/**
 * A page of the community's web app (settings, calendar, event editing ...) shown inside the app in a
 * [WebFragment]: [inNetwork] and [inSpace] start at the network's or space's pages, the page methods pick one.
 */
class WebUiNavigator private constructor(private val title: MNString, private val url: String) {

    fun settings() = page("settings")

    fun settingsBillingUpgrade() = page("settings/billing/upgrade")

    fun manageZoom() = page("settings/zoom")

    fun filteredCalendar() = page("events")

    fun eventSettings(event: Event) = page("events/${event.id}/settings")

    fun eventInstanceSettings(event: Event) = page("events/${event.id}/instances/${event.currentInstance.index}/settings")

    fun editEvent(card: EventCard) = page("events/${card.event.id}/edit")

    fun editEventInstance(card: EventCard) = page("events/${card.event.id}/instances/${card.event.currentInstance.index}/edit")

    /** Any [url] under this navigator's title. */
    fun custom(title: String?, url: String) = WebUiNavigator(MNString.fromString(title ?: ""), url)

    /** Shows the page; [onLoaded] runs once it has loaded, [onFailed] if it could not be loaded. */
    @JvmOverloads
    fun show(onLoaded: MNAction? = null, onFailed: MNAction? = null) =
        FragmentNavigator.showFragment(WebFragment.create(title, url, onLoaded, onFailed))

    private fun page(path: String) = WebUiNavigator(title, url + path)

    companion object {
        @JvmStatic
        fun inNetwork() = WebUiNavigator(MNString.EMPTY, AppConfig.webUrl + "networks/" + Network.current().id + "/")

        @JvmStatic
        fun inSpace(space: Space) = WebUiNavigator(MNString.EMPTY, AppConfig.webUrl + "spaces/" + space.id + "/")

        /** An outside page ([url] as it is), shown in the network's colours. */
        @JvmStatic
        fun externalWithNetworkTheme(title: MNString, url: String) = WebUiNavigator(title, url)
    }
}
