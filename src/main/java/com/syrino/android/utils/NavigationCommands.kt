package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** Hands [command] to the app's navigation bus, whose collector (the main screen) carries it out. */
suspend fun executeNavigationCommand(command: NavigationCommand) = MBApplication.navigationBus.send(command)
