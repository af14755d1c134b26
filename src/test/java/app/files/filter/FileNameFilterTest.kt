/*
 * Checks that FileNameFilter with variant 2 matches wildcard patterns against the file's name
 * alone, so a notes.d folder does not match notes.*, and that variant 0 accepts a Commons IO
 * suffix filter.
 */
package app.files.filter

import org.apache.commons.io.filefilter.SuffixFileFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class FileNameFilterTest {
    @Test
    fun matchesWildcardsOnTheNameAndAsksFilters() {
        val patterns = listOf("*.txt", "notes.*")
        assertEquals(true, patterns.any { FileNameFilter(File("/data/a.txt"), 2).test(it) })
        assertEquals(false, patterns.any { FileNameFilter(File("notes.d/a.md"), 2).test(it) })
        assertEquals(true, FileNameFilter(File("/data/a.md"), 0).test(SuffixFileFilter(".md")))
    }
}
