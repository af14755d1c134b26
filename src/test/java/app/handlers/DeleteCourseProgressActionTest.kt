package app.handlers

import android.os.Looper
import api.ApiServerRule
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.components.TableOfContentsModel
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeleteCourseProgressActionTest {
    @get:Rule val api = ApiServerRule()

    @OptIn(DelicateCoroutinesApi::class)
    private fun delete(courseId: Long): List<Any?> {
        val outcomes = ArrayList<Any?>()
        val model = TableOfContentsModel().markBusy()
        model.onProgressDeleted = MNAction { outcomes.add("deleted") }
        model.onProgressDeleteFailed = MNConsumer { outcomes.add(it) }
        val job = GlobalScope.launch(Dispatchers.Unconfined) { deleteCourseProgressAction(model, courseId) }
        val end = System.currentTimeMillis() + 5000
        while (!job.isCompleted && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(model.isBusy)
        return outcomes
    }

    @Test
    fun deletesTheProgressOnTheServerOrReportsTheError() {
        assertEquals(listOf("deleted"), delete(300))
        val course = api.server.data.getAsJsonArray("courses")[0].asJsonObject
        assertEquals(0, course.getAsJsonArray("completedPostIds").size())

        assertEquals(404, (delete(999).single() as CommandError).status)
    }
}
