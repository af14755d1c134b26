package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableIntStateOf

/**
 * Height in pixels of a toolbar that collapses from [maxHeight] to [minHeight] as content scrolls.
 * The scroll handler moves [heightState] in whole pixels and keeps the fraction in [heightRemainder].
 */
@Stable
class CollapsingToolbarState(val minHeight: Int, val maxHeight: Int) {
    val heightState = mutableIntStateOf(maxHeight)
    val height: Int get() = heightState.intValue
    var heightRemainder = 0f
}
