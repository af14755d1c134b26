/*
 * Adapts one stored target to java.util.function.BiFunction, with the constructor's variant
 * picking how apply uses it. Variants 0 and 1 run a commons-lang failable bi-function through
 * Failable.apply or the older Functions.apply, which let its checked exceptions escape unchecked.
 * Variant 2 hands both arguments to a CompletionHandler, and any other value cancels a Job. The
 * target is held as Object, so a wrong target type fails with ClassCastException only when apply
 * runs.
 */
package app.functional;

import callbacks.CompletionHandler;

import java.util.concurrent.CancellationException;
import java.util.function.BiFunction;

import kotlin.Unit;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.Job;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiFunction;

public final class BiFunctionAdapter<A, B, R> implements BiFunction<A, B, R> {
    public final int variant;
    public final Object target;

    public BiFunctionAdapter(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        int i = this.variant;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                return Failable.apply((FailableBiFunction) obj3, obj, obj2);
            case 1:
                return Functions.apply((Functions.FailableBiFunction) obj3, obj, obj2);
            case 2:
                return ((CompletionHandler) obj3).invoke(obj, (Throwable) obj2);
            default:
                // Here the second argument is the failure: null cancels the Job with a null cause,
                // a CancellationException is passed on as is, and any other Throwable is wrapped
                // in a new CancellationException that keeps it as the cause.
                Throwable th = (Throwable) obj2;
                CancellationException cancellationException = null;
                if (th != null) {
                    CancellationException cancellationException2 = th instanceof CancellationException ? (CancellationException) th : null;
                    if (cancellationException2 != null) {
                        cancellationException = cancellationException2;
                    } else {
                        cancellationException = ExceptionsKt.CancellationException("CompletableFuture was completed exceptionally", th);
                    }
                }
                ((Job) obj3).cancel(cancellationException);
                return Unit.INSTANCE;
        }
    }
}
