/*
 * Draws the web screen's bottom bar in Compose from an immutable model, which the screen replaces
 * whenever the page history changes. Four icon buttons sit evenly spaced on the theme's surface
 * colour. Back and forward take their enabled state from the model, while reload and share are
 * always enabled. The preview draws shared content under the theme.
 */
package com.syrino.android.features.webui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import app.ui.BottomWebNavBarContent
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme

/** The web screen's bottom bar: back and forward (each enabled when the page history allows), reload, share. */
data class BottomWebNavBarModel(
    val canGoBack: Boolean,
    val canGoForward: Boolean,
    val onBack: () -> Unit,
    val onForward: () -> Unit,
    val onRefresh: () -> Unit,
    val onShare: () -> Unit,
)

/**
 * The filled ArrowBack and ArrowForward icons are deprecated in favour of auto-mirrored ones.
 */
@Suppress("DEPRECATION")
@Composable
fun BottomWebNavBar(model: BottomWebNavBarModel, modifier: Modifier = Modifier) {
    /**
     * The caller's modifier comes first, and full width and the background are chained after it.
     */
    Row(modifier.fillMaxWidth().background(MNTheme.colors.surface), horizontalArrangement = Arrangement.SpaceEvenly) {
        NavButton(Icons.Filled.ArrowBack, R.string.web_nav_back, model.canGoBack, model.onBack)
        NavButton(Icons.Filled.ArrowForward, R.string.web_nav_forward, model.canGoForward, model.onForward)
        NavButton(Icons.Filled.Refresh, R.string.web_nav_refresh, true, model.onRefresh)
        NavButton(Icons.Filled.Share, R.string.web_nav_share, true, model.onShare)
    }
}

/**
 * The label is a string resource id, used as the icon's content description. A disabled button
 * does not call onClick.
 */
@Composable
private fun NavButton(icon: ImageVector, label: Int, enabled: Boolean, onClick: () -> Unit) =
    IconButton(onClick, enabled = enabled) { Icon(icon, stringResource(label)) }

/** The bar in each of its states. */
@Composable
fun BottomWebNavBarPreview() = MNTheme { BottomWebNavBarContent() }
