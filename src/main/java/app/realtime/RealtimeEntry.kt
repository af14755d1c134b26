package app.realtime

/** One value the realtime connection received. */
class RealtimeEntry(val value: Any?)
