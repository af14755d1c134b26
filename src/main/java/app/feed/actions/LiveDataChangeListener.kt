package app.feed.actions

/** Told each new value of the LiveData it observes through [FunctionObserver] (kind 4). */
interface LiveDataChangeListener : (Any?) -> Unit
