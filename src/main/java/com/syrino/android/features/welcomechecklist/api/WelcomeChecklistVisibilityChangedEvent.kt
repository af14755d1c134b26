package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/** The welcome checklist was shown or hidden. */
class WelcomeChecklistVisibilityChangedEvent(val isVisible: Boolean) : Event
