package com.syrino.android.features.indicators.data

/** Realtime news that a course got new coursework; [spaceId] is the course's space. */
class NewCourseworkEventData(var spaceId: Long = 0)
