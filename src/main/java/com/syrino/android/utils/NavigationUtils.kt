/*
 * Lets non-suspending callers run executeNavigationCommand by launching it on MBApplication.scope
 * without awaiting it.
 */
package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.launch

fun sendNavigationCommand(command: NavigationCommand)
{
	MBApplication.scope.launch { executeNavigationCommand(command) }
}
