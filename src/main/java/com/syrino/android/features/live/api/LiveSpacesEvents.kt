package com.syrino.android.features.live.api

import com.syrino.android.app.events.Event

/** A space's live broadcast started or ended. */
object GlobalLiveSpacesEvent : Event

/** The list of live spaces was loaded again. */
object GlobalLiveSpacesRefreshedEvent : Event

/** The live broadcast entered or left picture-in-picture. */
object LiveSpacePipModeUpdatedEvent : Event
