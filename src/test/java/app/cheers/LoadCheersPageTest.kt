package app.cheers

import android.os.Looper
import api.ApiServerRule
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.cheers.models.CheerPageableModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A post's cheers paged in from the API stand-in: a full page means more may follow; a failure keeps the page. */
@RunWith(RobolectricTestRunner::class)
class LoadCheersPageTest {
    @get:Rule val api = ApiServerRule()
    private val server get() = api.server

    private fun load(model: CheerPageableModel): PageLoadResult {
        val result = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { loadCheersPage(model)() }
        val end = System.currentTimeMillis() + 20000
        while (!result.isCompleted && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
        return result.getCompleted()
    }

    @Test
    fun pagesCheersUntilAShortPage() {
        server.data.getAsJsonArray("posts")[0].asJsonObject.add("cheers", JsonArray().apply {
            (1..3).forEach { i -> add(JsonObject().apply { addProperty("id", i); addProperty("creatorId", i) }) }
        })
        val model = CheerPageableModel(500, pageSize = 2)
        assertTrue((load(model) as PageLoadResult.Success).hasMore)
        assertFalse((load(model) as PageLoadResult.Success).hasMore)
        assertEquals(listOf(1L, 2L, 3L), model.items.map { it.id })

        val missing = CheerPageableModel(999)
        assertEquals(404, (load(missing) as PageLoadResult.Error).error.status)
        assertEquals(1, missing.currentPage)
    }
}
