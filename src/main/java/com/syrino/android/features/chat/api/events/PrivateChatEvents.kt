package com.syrino.android.features.chat.api.events

import com.syrino.android.app.events.Event

/** Something changed about who may chat privately. */
open class PrivateChatEvent : Event

/** Member [userId] turned private chat on or off for themselves. */
class ToggleMemberPrivateChatEvent(val userId: Long, val memberPrivateChatEnabled: Boolean) : PrivateChatEvent()
