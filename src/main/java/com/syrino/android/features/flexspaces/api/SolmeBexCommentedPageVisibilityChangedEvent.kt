package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.events.Event

/** A space's commented page was shown or hidden. */
class SolmeBexCommentedPageVisibilityChangedEvent(val isVisible: Boolean) : Event
