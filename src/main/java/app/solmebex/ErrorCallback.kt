package app.solmebex

/** A callback told of an outcome: the failure (a CommandError) or the member it concerns (a Person). */
typealias ErrorCallback = (Any?) -> Unit
