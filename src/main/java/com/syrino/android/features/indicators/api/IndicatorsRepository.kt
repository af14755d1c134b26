package com.syrino.android.features.indicators.api

import com.syrino.android.features.indicators.data.IndicatorData
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's latest "something new" indicators, by key, for the screens that show them. */
object IndicatorsRepository {
    val indicators = MutableStateFlow<Map<String, IndicatorData>>(emptyMap())

    fun updateIndicators(indicator: IndicatorData) {
        indicators.value = indicators.value + (indicator.key to indicator)
    }

    fun getAllIndicators(): List<IndicatorData> = indicators.value.values.toList()
}
