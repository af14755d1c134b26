package app.functional;

import org.apache.commons.lang3.function.FailableFunction;

/**
 * Calls function's a for variant 0 and b otherwise, passing other and the argument. A null
 * argument is passed through unchecked.
 */
public final class FunctionCombiner implements FailableFunction {
    public final int variant;
    public final FailableFunction function;
    public final FailableFunction other;

    public FunctionCombiner(FailableFunction failableFunction, FailableFunction failableFunction2, int i) {
        this.variant = i;
        this.function = failableFunction;
        this.other = failableFunction2;
    }

    @Override // org.apache.commons.lang3.function.FailableFunction
    public final Object apply(Object obj) {
        switch (this.variant) {
            case 0:
                return this.function.a(this.other, obj);
            default:
                return this.function.b(this.other, obj);
        }
    }
}
