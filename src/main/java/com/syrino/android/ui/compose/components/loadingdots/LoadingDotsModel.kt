package com.syrino.android.ui.compose.components.loadingdots

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How the loading dots look: how many, and how big. */
class LoadingDotsModel(val dotCount: Int = 3, val dotSize: Dp = 8.dp)
