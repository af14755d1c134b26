/*
 * Draws a red badge holding a short bold white text, such as a count. It is at least 18 by 18 dp,
 * with the text centred inside.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.app.models.strings.MNString

/** A red pill showing a count of new activity, e.g. "3". */
@Composable
fun NumberActivityIndicator(text: MNString, modifier: Modifier = Modifier) {
    // Because of the 18 dp minimum, a single digit gives a circle. Longer text widens the box, and
    // CircleShape then rounds it into a pill. The 5 dp padding sits inside the red background.
    Box(
        modifier.defaultMinSize(18.dp, 18.dp).background(Color(0xFFE53935), CircleShape).padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The text is resolved by invoking the MNString, then drawn at 11 sp.
        BasicText(text(), style = TextStyle(color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold))
    }
}
