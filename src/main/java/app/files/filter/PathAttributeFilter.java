/*
 * Binds one path and its attributes into a Predicate over IOFileFilters. A filter passes only when
 * its path-based accept returns CONTINUE, so any other FileVisitResult counts as a rejection. Both
 * kinds run the same test, so kind does not change the result.
 */
package app.files.filter;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.function.Predicate;

import org.apache.commons.io.filefilter.IOFileFilter;

public final class PathAttributeFilter implements Predicate {
    public final int kind;
    public final Path path;
    public final BasicFileAttributes attributes;

    public PathAttributeFilter(Path path, BasicFileAttributes attributes, int kind) {
        this.kind = kind;
        this.path = path;
        this.attributes = attributes;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0: {
                Path path = this.path;
                BasicFileAttributes basicFileAttributes = this.attributes;
                // The result is compared by identity with the enum constant; e.g. a filter that
                // answers SKIP_SUBTREE or TERMINATE makes the test false.
                return ((IOFileFilter) obj).accept(path, basicFileAttributes) == FileVisitResult.CONTINUE;
            }
            default: {
                Path path2 = this.path;
                BasicFileAttributes basicFileAttributes2 = this.attributes;
                return ((IOFileFilter) obj).accept(path2, basicFileAttributes2) == FileVisitResult.CONTINUE;
            }
        }
    }
}
