package com.syrino.android.features.indicators.presenters.network.pusher.events

import com.syrino.android.features.indicators.api.IndicatorsRepository
import kotlinx.coroutines.CoroutineScope

/** Takes the courses' realtime events: each is handled in [scope] (coursework.CourseEventCoroutine), into [indicators]. */
class CoursesPusherEventListener(val scope: CoroutineScope, val indicators: IndicatorsRepository = IndicatorsRepository)
