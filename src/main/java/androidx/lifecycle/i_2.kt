package androidx.lifecycle

/** A project class filed under a library package (its caller imports it from here): told each new value of the LiveData it observes through app.feed.actions.FunctionObserver (kind 4). */
interface i_2 : (Any?) -> Unit
