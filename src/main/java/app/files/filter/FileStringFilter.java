/*
 * Binds a File and a name into a Predicate so that IOFileFilters can be tested through their
 * two-argument accept; both kinds make the same call, so kind has no effect on the result.
 */
package app.files.filter;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.IOFileFilter;

public final class FileStringFilter implements Predicate {
    public final int kind;
    public final File file;
    public final String name;

    public FileStringFilter(File file, int kind, String name) {
        this.kind = kind;
        this.file = file;
        this.name = name;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        IOFileFilter filter = (IOFileFilter) obj;
        switch (this.kind) {
            case 0:
                return filter.accept(this.file, this.name);
            default:
                return filter.accept(this.file, this.name);
        }
    }
}
