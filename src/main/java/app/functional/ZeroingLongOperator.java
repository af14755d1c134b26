/*
 * Variant 0 is the identity on longs; any other variant maps every input to 0L, e.g. 42L and
 * Long.MIN_VALUE both become 0L.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableLongUnaryOperator;

public final class ZeroingLongOperator implements FailableLongUnaryOperator {
    public final int variant;

    public ZeroingLongOperator(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableLongUnaryOperator
    public final long applyAsLong(long j) {
        switch (this.variant) {
            case 0:
                return j;
            default:
                return 0L;
        }
    }
}
