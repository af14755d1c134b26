package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/** A space's conversation was shown or hidden. */
class SolmeBexConversationVisibilityChangedEvent(val isVisible: Boolean) : Event
