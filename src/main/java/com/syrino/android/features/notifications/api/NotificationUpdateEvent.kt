package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

/** The member's notifications changed; [forceUpdateView] redraws what shows them even when the count is the same. */
class NotificationUpdateEvent(val forceUpdateView: Boolean) : Event
