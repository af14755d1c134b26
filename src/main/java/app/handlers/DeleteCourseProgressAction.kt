/*
 * Asks the model's progress service to delete a course's progress, then returns the model to idle
 * whether the call succeeds or fails. After that it runs the success callback, or passes the
 * failure's error to the failure callback; a callback left null is skipped.
 */
package app.handlers

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.course.components.TableOfContentsModel

suspend fun deleteCourseProgressAction(
    model: TableOfContentsModel,
    courseId: Long
) {
    val result: SimpleResult<Any?> = model.courseProgressService.deleteCourseProgress(courseId)
    when (result) {
        is SimpleResult.Success -> {
            model.markIdle()
            model.onProgressDeleted?.run()
        }
        is SimpleResult.Failure -> {
            model.markIdle()
            model.onProgressDeleteFailed?.accept(result.error)
        }
    }
}
