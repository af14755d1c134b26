package app.functional;

import org.apache.commons.lang3.function.FailableFunction;

/**
 * Calls function's andThen for variant 0 and compose otherwise, passing other and the argument. A null
 * argument is passed through unchecked.
 */
public final class FunctionCombiner implements FailableFunction {
    public final int variant;
    public final FailableFunction function;
    public final FailableFunction other;

    public FunctionCombiner(FailableFunction function, FailableFunction other, int variant) {
        this.variant = variant;
        this.function = function;
        this.other = other;
    }

    @Override // org.apache.commons.lang3.function.FailableFunction
    public final Object apply(Object obj) throws Throwable {
        switch (this.variant) {
            case 0:
                return this.function.andThen(this.other).apply(obj);
            default:
                return this.function.compose(this.other).apply(obj);
        }
    }
}
