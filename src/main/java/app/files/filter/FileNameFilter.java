/*
 * Binds one File into a Predicate: kinds 0 and 1 ask the IOFileFilter under test whether it
 * accepts the file, and any other kind matches the file's name against the wildcard string under
 * test.
 */
package app.files.filter;

import java.io.File;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

public final class FileNameFilter implements Predicate {
    public final int kind;
    public final File file;

    public FileNameFilter(File file, int kind) {
        this.kind = kind;
        this.file = file;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((IOFileFilter) obj).accept(this.file);
            case 1:
                return ((IOFileFilter) obj).accept(this.file);
            default:
                // Only the last name element is matched, not the full path, and case counts:
                // report.txt matches *.txt but not *.TXT.
                return FilenameUtils.wildcardMatch(this.file.getName(), (String) obj);
        }
    }
}
