/*
 * Accepts any int, does nothing with it and never throws.
 */
package app.functional;

import org.apache.commons.lang3.function.FailableIntConsumer;

public final class NoOpIntConsumer implements FailableIntConsumer<Throwable> {
    @Override // org.apache.commons.lang3.function.FailableIntConsumer
    public final void accept(int i) {
    }
}
