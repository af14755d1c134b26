package app.handlers2

import com.syrino.android.app.callbacks.MNAction

/** An action that runs once the user's data has loaded (CallbackDispatcher kind 0). */
fun interface SolmeBexAction : MNAction
