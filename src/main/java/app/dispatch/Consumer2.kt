package app.dispatch

import io.reactivex.functions.Consumer

/** Rx consumer whose behaviour is selected by [kind]. 3: hands the value to [target], a one-argument function. */
class Consumer2(private val target: Any?, private val kind: Int) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        when (kind) {
            3 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> throw IllegalArgumentException("Consumer2($kind)")
        }
    }
}
