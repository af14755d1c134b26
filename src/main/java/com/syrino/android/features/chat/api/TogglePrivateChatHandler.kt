package com.syrino.android.features.chat.api

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.chat.api.events.PrivateChatEvent
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/** Runs a screen's update on every private chat event while the screen lasts. */
class TogglePrivateChatHandler {
    fun subscribeToEvent(owner: LifecycleOwner, onEvent: () -> Unit) {
        owner.lifecycleScope.launch { MBApplication.eventBus.events.filterIsInstance<PrivateChatEvent>().collect { onEvent() } }
    }
}
