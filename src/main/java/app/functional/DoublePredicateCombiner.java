package app.functional;

import org.apache.commons.lang3.function.FailableDoublePredicate;

/**
 * Calls predicate's or for variant 0 and and for any other variant, passing other and the value. This
 * order is the reverse of IntPredicateCombiner.
 */
public final class DoublePredicateCombiner implements FailableDoublePredicate {
    public final int variant;
    public final FailableDoublePredicate predicate;
    public final FailableDoublePredicate other;

    public DoublePredicateCombiner(FailableDoublePredicate predicate, FailableDoublePredicate other, int variant) {
        this.variant = variant;
        this.predicate = predicate;
        this.other = other;
    }

    @Override // org.apache.commons.lang3.function.FailableDoublePredicate
    public final boolean test(double d) throws Throwable {
        switch (this.variant) {
            case 0:
                return this.predicate.or(this.other).test(d);
            default:
                return this.predicate.and(this.other).test(d);
        }
    }
}
