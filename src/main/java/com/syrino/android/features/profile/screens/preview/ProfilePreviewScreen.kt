/*
 * Draws a member's short profile without holding any state: the name as a heading, then two
 * tappable lines whose actions the caller passes in. The four previews render it with a short name
 * and with a long name, each in light and dark theme.
 */
package com.syrino.android.features.profile.screens.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person

/** A member's profile in brief: their name, a way on to their full profile ([onViewProfile]) and [onClose]. */
@Composable
fun ProfilePreviewScreen(person: Person, onViewProfile: () -> Unit, onClose: () -> Unit, modifier: Modifier = Modifier) {
    // Both action lines share this body style.
    val style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle()
    // The background comes before the padding, so the surface colour also fills the padded margin.
    Column(modifier.background(MNTheme.colors.surface).padding(MNTheme.spaces.spacing200)) {
        // Trimming drops the joining space when one part is empty, for example "Ada" and "" give
        // "Ada". Longer names stop at two lines and end in an ellipsis.
        BasicText("${person.firstName} ${person.lastName}".trim(), style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle(),
            maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Clickable sits before the padding, so the tap area includes the vertical padding.
        BasicText(stringResource(R.string.member_option_view_profile), Modifier.clickable(onClick = onViewProfile).padding(vertical = MNTheme.spaces.spacing100), style)
        BasicText(stringResource(R.string.profile_preview_close), Modifier.clickable(onClick = onClose).padding(vertical = MNTheme.spaces.spacing100), style)
    }
}

private val shortName = Person(1, "Ada", "Lovelace")
/**
 * This pair is long enough to reach the two-line limit and ellipsis.
 */
private val longName = Person(2, "Maria Salomea Skłodowska", "Curie de la Longue Lignée Familiale")

@Composable
fun ProfilePreviewScreenFirstPreview() = MNTheme(darkMode = false) { ProfilePreviewScreen(shortName, {}, {}) }

@Composable
fun ProfilePreviewScreenSecondPreview() = MNTheme(darkMode = true) { ProfilePreviewScreen(shortName, {}, {}) }

@Composable
fun ProfilePreviewScreenThirdPreview() = MNTheme(darkMode = false) { ProfilePreviewScreen(longName, {}, {}) }

@Composable
fun ProfilePreviewScreenFourthPreview() = MNTheme(darkMode = true) { ProfilePreviewScreen(longName, {}, {}) }
