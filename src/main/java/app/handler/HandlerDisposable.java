/*
 * Cancels a Runnable posted to the Android handler inside a coroutine HandlerContext. dispose
 * removes every pending post of that exact Runnable, and does nothing if it already ran or was
 * never posted.
 */
package app.handler;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.android.HandlerContext;

public final class HandlerDisposable implements DisposableHandle {
    public final HandlerContext handlerContext;
    public final Runnable runnable;

    public HandlerDisposable(HandlerContext handlerContext, Runnable runnable) {
        this.handlerContext = handlerContext;
        this.runnable = runnable;
    }

    @Override // kotlinx.coroutines.DisposableHandle
    public final void dispose() {
        this.handlerContext.handler.removeCallbacks(this.runnable);
    }
}
