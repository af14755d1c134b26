package app.functional;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * Calls operator's andThen for variant 0 and compose for any other variant, passing other and the value.
 * Exceptions from either one propagate uncaught.
 */
public final class DoubleOperatorCombiner implements FailableDoubleUnaryOperator {
    public final int variant;
    public final FailableDoubleUnaryOperator operator;
    public final FailableDoubleUnaryOperator other;

    public DoubleOperatorCombiner(FailableDoubleUnaryOperator operator, FailableDoubleUnaryOperator other, int variant) {
        this.variant = variant;
        this.operator = operator;
        this.other = other;
    }

    @Override // org.apache.commons.lang3.function.FailableDoubleUnaryOperator
    public final double applyAsDouble(double d) throws Throwable {
        switch (this.variant) {
            case 0:
                return this.operator.andThen(this.other).applyAsDouble(d);
            default:
                return this.operator.compose(this.other).applyAsDouble(d);
        }
    }
}
