/*
 * Combines two FailableIntPredicates into one and builds the combined predicate anew on every test
 * call.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableIntPredicate;

/**
 * Calls predicate's and with other and the value for variant 0, and or for every other variant.
 */
public final class IntPredicateCombiner implements FailableIntPredicate {
    public final int variant;
    public final FailableIntPredicate predicate;
    public final FailableIntPredicate other;

    public IntPredicateCombiner(FailableIntPredicate predicate, FailableIntPredicate other, int variant) {
        this.variant = variant;
        this.predicate = predicate;
        this.other = other;
    }

    @Override // org.apache.commons.lang3.function.FailableIntPredicate
    public final boolean test(int i) throws Throwable {
        switch (this.variant) {
            case 0:
                // The combined test short-circuits, so other runs only when predicate is true for
                // i.
                return this.predicate.and(this.other).test(i);
            default:
                // Under or, other runs only when predicate is false for i.
                return this.predicate.or(this.other).test(i);
        }
    }
}
