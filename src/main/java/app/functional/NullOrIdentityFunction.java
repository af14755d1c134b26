/*
 * Variant 0 maps every input, null included, to null; any other variant returns the very object it
 * was given, so apply(x) == x.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableFunction;

public final class NullOrIdentityFunction<T> implements FailableFunction<T, T, Throwable> {
    public final int variant;

    public NullOrIdentityFunction(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableFunction
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return null;
            default:
                return obj;
        }
    }
}
