package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/** The member's progress through the welcome checklist changed. */
class WelcomeChecklistProgressUpdatedEvent : Event
