/*
 * A FailableDoublePredicate whose answer ignores the tested value: variant 0 always answers false
 * and any other variant always answers true, e.g. test(-1.5) is true for variant 2.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class ConstantDoublePredicate implements FailableDoublePredicate {
    public final int variant;

    public ConstantDoublePredicate(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableDoublePredicate
    public final boolean test(double d) {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
