package com.syrino.android.features.flexspaces.data.pusher

/** Realtime news that the member joined a space. */
class UserJoinedSpaceEventData
