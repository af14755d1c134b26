/*
 * Variant 0 is the identity on doubles; any other variant maps every input to 0.0, e.g. 3.5, NaN
 * and infinity all become 0.0.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class ZeroingDoubleOperator implements FailableDoubleUnaryOperator {
    public final int variant;

    public ZeroingDoubleOperator(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableDoubleUnaryOperator
    public final double applyAsDouble(double d) {
        switch (this.variant) {
            case 0:
                return d;
            default:
                return 0.0d;
        }
    }
}
