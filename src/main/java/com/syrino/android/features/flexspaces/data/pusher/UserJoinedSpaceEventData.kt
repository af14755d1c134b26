package com.syrino.android.features.flexspaces.data.pusher

/** Realtime news that the member joined a space; [spaceId] is that space. */
class UserJoinedSpaceEventData(var spaceId: Long = 0)
