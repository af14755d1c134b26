/*
 * Trims a DiskLruCache to its size limit and rewrites its journal when needed, all under the
 * cache's lock. Each IOException is recorded in a cache flag rather than thrown, and nothing is
 * done if the cache is uninitialized or closed.
 */
package app.cache.disk

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineScope
import okio.blackholeSink
import okio.buffer
import java.io.IOException

class DiskJournalTrimmer(val cache: DiskLruCache) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(cache) {
            if (!cache.initialized || cache.closed) {
                return
            }
            try {
                cache.trimToSize()
            } catch (e: IOException) {
                // The trim failure is only recorded, so the journal step below still runs.
                cache.mostRecentTrimFailed = true
            }
            try {
                if (cache.journalRewriteRequired()) {
                    cache.writeJournal()
                }
            } catch (e: IOException) {
                cache.mostRecentRebuildFailed = true
                // Further journal writes go to a sink that discards them.
                cache.journalWriter = blackholeSink().buffer()
            }
        }
    }
}
