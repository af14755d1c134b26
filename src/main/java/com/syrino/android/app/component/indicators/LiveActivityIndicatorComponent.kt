/*
 * Draws a rounded red box holding the bold white localized live label. Only TINY shrinks the
 * padding and the font; every other BadgeSize gets the SMALL look. The preview shows the two sizes
 * side by side.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.R
import com.syrino.android.data.constants.BadgeSize

/** A red "LIVE" pill telling that something is broadcasting now; TINY is the smaller one. */
@Composable
fun LiveActivityIndicator(modifier: Modifier = Modifier, size: BadgeSize = BadgeSize.SMALL) {
    // Any size other than TINY gets 5 dp horizontal padding and 11 sp text; TINY gets 3 dp and 9
    // sp.
    val tiny = size == BadgeSize.TINY
    // The background comes before the padding, so the red box takes in the padding around the
    // text.
    Box(modifier.background(Color(0xFFE53935), RoundedCornerShape(4.dp)).padding(horizontal = if (tiny) 3.dp else 5.dp, vertical = 1.dp)) {
        BasicText(
            stringResource(R.string.live_activity_indicator),
            style = TextStyle(color = Color.White, fontSize = if (tiny) 9.sp else 11.sp, fontWeight = FontWeight.Bold),
        )
    }
}

/**
 * Preview: the SMALL and TINY pills in a row, 8 dp apart.
 */
@Composable
fun LiveActivityIndicatorPreview() = Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
    LiveActivityIndicator(size = BadgeSize.SMALL)
    LiveActivityIndicator(size = BadgeSize.TINY)
}
