/*
 * A FailableLongPredicate whose answer ignores the tested value: variant 0 always answers false
 * and any other variant always answers true, e.g. test(0L) is true for variant 5.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableLongPredicate;

public final class ConstantLongPredicate implements FailableLongPredicate {
    public final int variant;

    public ConstantLongPredicate(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableLongPredicate
    public final boolean test(long j) {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
