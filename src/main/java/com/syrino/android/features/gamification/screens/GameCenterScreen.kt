/*
 * Lays out the game center as a padded column with a title, the streak in days as a plural string,
 * and the gift count drawn by GiftsCountComponent. It takes plain numbers and holds no state, so
 * callers recompose it with new counts. The preview function feeds it fixed values in the light
 * theme.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.gamification.components.GiftsCountComponent

/** The member's game standing: their current streak in days and the gifts they have received. */
@Composable
fun GameCenterScreen(streakDays: Int, giftsCount: Int, modifier: Modifier = Modifier) {
    val colors = MNTheme.colors
    Column(modifier.padding(MNTheme.spaces.spacing200), verticalArrangement = Arrangement.spacedBy(MNTheme.spaces.spacing150)) {
        BasicText(stringResource(R.string.game_center_title), style = MNTheme.typography.heading1.copyWithColor(colors.textPrimary).toTextStyle())
        // streakDays both picks the plural form and fills the placeholder, so in English 1 gives
        // the singular form and 5 the plural.
        BasicText(pluralStringResource(R.plurals.streak_days, streakDays, streakDays), style = MNTheme.typography.heading3.copyWithColor(colors.textPrimary).toTextStyle())
        GiftsCountComponent(giftsCount)
    }
}

@Composable
fun GameCenterScreenPreview() = MNTheme(darkMode = false) { GameCenterScreen(5, 3) }
