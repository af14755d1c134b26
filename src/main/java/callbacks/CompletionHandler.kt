package callbacks

/** Told the value or the failure of a completed future (BiFunctionAdapter variant 2). */
fun interface CompletionHandler {
    fun invoke(value: Any?, exception: Throwable?): Any?
}
