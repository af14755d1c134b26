package app.actions

import com.syrino.android.app.callbacks.MNAction

/** A step handed on to be run later (ObjectActionDispatcher 12 runs it). */
typealias IndexedCallback = MNAction
