package app.actions4

/** Run when a busy link's work is done: the link turns idle again, as a busy button does. */
typealias LinkModelCallback = ButtonStateAction
