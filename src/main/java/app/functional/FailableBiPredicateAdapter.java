/*
 * Adapts a commons-lang failable bi-predicate to java.util.function.BiPredicate. Variant 0 tests
 * through Failable.test and any other variant through the older Functions.test; both let the
 * predicate's checked exceptions escape unchecked. The predicate is stored as Object, so a type
 * that does not match the variant fails with ClassCastException at test time.
 */
package app.functional;

import java.util.function.BiPredicate;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiPredicate;

public final class FailableBiPredicateAdapter<T, U, E extends Throwable> implements BiPredicate<T, U> {
    public final int variant;
    public final Object predicate;

    public FailableBiPredicateAdapter(Object predicate, int variant) {
        this.variant = variant;
        this.predicate = predicate;
    }

    @Override // java.util.function.BiPredicate
    public final boolean test(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return Failable.test((FailableBiPredicate) this.predicate, obj, obj2);
            default:
                return Functions.test((Functions.FailableBiPredicate) this.predicate, obj, obj2);
        }
    }
}
