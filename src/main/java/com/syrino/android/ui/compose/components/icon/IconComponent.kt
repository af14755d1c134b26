package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

class IconModel(
    @DrawableRes val iconRes: Int,
    val tint: Color,
    val contentDescription: MNString,
    val onClick: (() -> Unit)? = null,
)

/** The drawable tinted by the model; it takes taps when the model has an onClick. */
@Composable
fun IconComponent(model: IconModel, modifier: Modifier = Modifier) = Icon(
    painter = painterResource(model.iconRes),
    contentDescription = model.contentDescription(),
    modifier = model.onClick?.let { modifier.clickable(onClick = it) } ?: modifier,
    tint = model.tint,
)

/** The settings icon as the drawer shows it, in the theme's text colour. */
@Composable
fun DrawerIconComponent() = IconComponent(IconModel(R.drawable.ic_settings, MNTheme.colors.textPrimary, MNString.fromStringRes(R.string.drawer_icon_settings)))
