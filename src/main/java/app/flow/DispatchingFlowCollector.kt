package app.flow

import kotlinx.coroutines.flow.FlowCollector

// Flow collectors that hand each value on; the index picks the handling. 14: the pager's current
// page goes to its page-change callback.
class DispatchingFlowCollector(private val target: Any?, private val index: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (index) {
            14 -> (target as Function1<Any?, Any?>).invoke(value)
            else -> throw IllegalArgumentException("DispatchingFlowCollector($index)")
        }
    }
}
