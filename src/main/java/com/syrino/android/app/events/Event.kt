package com.syrino.android.app.events

/** Something that happened in the app, sent on MBApplication.eventBus. */
interface Event
