package consumers

/** Receives a yes/no answer. */
fun interface BooleanConsumer {
    fun accept(value: Boolean)
}
