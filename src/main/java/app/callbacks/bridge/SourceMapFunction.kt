/*
 * Adapts a DispatchingFunction1 to an RxJava Function, invoking it per item and casting its result
 * to ObservableSource.
 */
package app.callbacks.bridge

import app.ui.lambdas.DispatchingFunction1
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SourceMapFunction(val provider: DispatchingFunction1) : Function<Any, ObservableSource<Any>> {

    override fun apply(o: Any): ObservableSource<Any> {
        return provider.invoke(o) as ObservableSource<Any>
    }
}
