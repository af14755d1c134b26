/*
 * Wraps a request's outcome as Success or Failure; onSuccess and onFailure each return the same
 * result, so the calls chain.
 */
package com.syrino.android.data.result

import com.syrino.android.app.network.CommandError

/** A request's result: its data or the error. */
sealed class SimpleResult<out T> {
    class Success<T>(val data: T) : SimpleResult<T>()
    class Failure<T>(val error: CommandError) : SimpleResult<T>()

    /**
     * Both checks test distinct classes, so a result runs at most one block.
     */
    inline fun onSuccess(block: (T) -> Unit) = apply { if (this is Success) block(data) }

    inline fun onFailure(block: (CommandError) -> Unit) = apply { if (this is Failure) block(error) }
}
