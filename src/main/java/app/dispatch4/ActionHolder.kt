package app.dispatch4

import com.syrino.android.app.callbacks.MNAction

/** Holds the action a clickable view runs (ClickDispatcher 7); without one, a click does nothing. */
class ActionHolder(private val action: MNAction?) {
    fun handleClick() {
        action?.run()
    }
}
