/*
 * Wraps a function object as a LiveData Observer, with the constructor overload setting the kind
 * that decides which type the function is cast to when onChanged forwards each value. Equality and
 * hash code follow the wrapped function, so two wrappers around the same function count as the
 * same observer.
 */
package app.feed.actions

import androidx.lifecycle.Observer
import app.actions2.SeeMoreAction
import callbacks.ObserverCallback
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver private constructor(@JvmField val kind: Int, @JvmField val function: Function<*>) :
    Observer<Any?>, FunctionAdapter {

    constructor(function: SeeMoreAction) : this(0, function)

    /**
     * The Byte, Char and Int parameters serve only to choose kinds 1 to 3; onChanged invokes a
     * SeeMoreAction identically for kinds 0 to 3.
     */
    constructor(function: SeeMoreAction, b: Byte) : this(1, function)

    constructor(function: SeeMoreAction, c: Char) : this(2, function)

    constructor(function: SeeMoreAction, i: Int) : this(3, function)

    constructor(function: LiveDataChangeListener) : this(4, function)

    constructor(function: Function1<*, *>) : this(5, function)

    constructor(function: ObserverCallback) : this(6, function)

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate compares by that delegate, so it
        // matches a wrapper built with a different kind around the same function.
        return if (other is Observer<*> && other is FunctionAdapter) {
            function == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (function as SeeMoreAction).invoke(t)
            1 -> (function as SeeMoreAction).invoke(t)
            2 -> (function as SeeMoreAction).invoke(t)
            3 -> (function as SeeMoreAction).invoke(t)
            4 -> (function as LiveDataChangeListener).invoke(t)
            5 -> (function as Function1<Any?, Any?>).invoke(t)
            else -> (function as ObserverCallback).invoke(t)
        }
    }
}
