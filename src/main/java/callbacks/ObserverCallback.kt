package callbacks

/** Told each new value of the LiveData it observes through app.feed.actions.FunctionObserver (kind 6). */
interface ObserverCallback : (Any?) -> Unit
