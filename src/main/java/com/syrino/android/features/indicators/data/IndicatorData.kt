package com.syrino.android.features.indicators.data

/** How much is new in a place (a space, the chat ...) since the member last looked; [spaceId] is the space's, if any. */
class IndicatorData(val key: String = "", val count: Int = 0, val spaceId: Long = 0)
