package com.syrino.android.features.indicators.data

/** How much is new in a place (a space, the chat ...) since the member last looked. */
class IndicatorData(val key: String = "", val count: Int = 0)
