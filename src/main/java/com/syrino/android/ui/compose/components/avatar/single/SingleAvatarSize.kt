package com.syrino.android.ui.compose.components.avatar.single

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of a single round avatar, by diameter. */
enum class SingleAvatarSize(val diameter: Dp) {
    NANO(24.dp),
    SMALL(40.dp),
}
