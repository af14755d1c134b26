package com.syrino.android.features.indicators.data

/** Realtime news that a course got new coursework. */
class NewCourseworkEventData
