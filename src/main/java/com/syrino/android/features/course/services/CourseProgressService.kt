package com.syrino.android.features.course.services

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The member's progress through courses, kept on the API server. */
class CourseProgressService {
    /** Clears the member's progress through the course (its completed lessons). */
    suspend fun deleteCourseProgress(courseId: Long): SimpleResult<Any?> = suspendCancellableCoroutine { cont ->
        NetworkPresenter.send(null, "DELETE", "courses/$courseId/progress", null,
            { cont.resume(SimpleResult.Success(null)) }, { cont.resume(SimpleResult.Failure(it)) })
    }
}
