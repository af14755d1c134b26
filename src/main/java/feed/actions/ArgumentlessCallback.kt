package feed.actions

/** A callback that takes nothing (ObjectActionDispatcher 8 invokes it). */
typealias ArgumentlessCallback = () -> Unit
