/*
 * Passes navigation commands to collectors of [commands] active when sent.
 */
package com.syrino.android.app.navigation

import com.syrino.android.app.navigation.commands.NavigationCommand
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** App-wide stream of navigation commands. */
class NavigationBus {
    /**
     * No replay, so commands sent with no collector are lost; 16 buffer before send suspends.
     */
    private val flow = MutableSharedFlow<NavigationCommand>(extraBufferCapacity = 16)
    val commands: SharedFlow<NavigationCommand> = flow

    suspend fun send(command: NavigationCommand) = flow.emit(command)
}
