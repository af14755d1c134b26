/*
 * Raises a space's course indicator by one for each new coursework event.
 */
@file:Suppress("FunctionName")

package coursework

import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener

/** New coursework in a course: its space's course indicator counts one more. */
fun CourseEventCoroutine(listener: CoursesPusherEventListener, data: NewCourseworkEventData) {
    val key = "course_${data.spaceId}"
    // Keys are per space; for example, space 42 uses course_42. With no entry yet the count starts
    // at 0, so the first event stores 1.
    val count = listener.indicators.indicators.value[key]?.count ?: 0
    listener.indicators.updateIndicators(IndicatorData(key, count + 1, data.spaceId))
}
