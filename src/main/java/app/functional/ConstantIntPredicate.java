/*
 * A FailableIntPredicate whose answer ignores the tested value: variant 0 always answers false and
 * any other variant always answers true, e.g. test(7) is true for variant 1.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableIntPredicate;

public final class ConstantIntPredicate implements FailableIntPredicate {
    public final int variant;

    public ConstantIntPredicate(int variant) {
        this.variant = variant;
    }

    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final boolean test(int i) {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }
}
