/*
 * Rethrows every Throwable it is handed through Failable.rethrow, so accept never returns
 * normally; checked exceptions come out wrapped as unchecked ones.
 */
package app.functional;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class RethrowConsumer<T extends Throwable> implements FailableConsumer<T, T> {
    @Override // org.apache.commons.lang3.function.FailableConsumer
    public final void accept(T obj) {
        Failable.rethrow((Throwable) obj);
    }
}
