/*
 * Round icon buttons in Compose, in two flavours that both draw through the private
 * RoundIconButton: the filled one takes its colours from the theme, the other from an
 * IconButtonStyle. Each size enum pairs a circle diameter with the size of the icon drawn centred
 * in it, and the model's action runs on a tap.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors

/**
 * Small is a 32 dp circle holding a 16 dp icon.
 */
enum class FilledIconButtonSize(val diameter: Dp, val iconSize: Dp) { Small(32.dp, 16.dp) }

class FilledIconButtonModel(
    @DrawableRes val iconRes: Int,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val action: () -> Unit,
)

/** A round button filled with the theme's border colour around the icon. */
@Composable
fun FilledIconButtonComponent(model: FilledIconButtonModel) = RoundIconButton(
    model.iconRes, model.contentDescription, model.size.diameter, model.size.iconSize,
    MNTheme.colors.border, MNTheme.colors.textPrimary, model.action,
)

/**
 * Small here holds a 20 dp icon in the same 32 dp circle.
 */
enum class IconButtonSize(val diameter: Dp, val iconSize: Dp) { Small(32.dp, 20.dp) }

/** Where the button sits: OnImage keeps a white icon readable over any picture on a dimmed circle. */
enum class IconButtonStyle(val background: Color, val tint: Color) {
    /**
     * Black at 40 percent opacity under a white icon.
     */
    OnImage(StaticColors.black.copy(alpha = 0.4f), StaticColors.white),
}

class IconButtonModel(
    @DrawableRes val icon: Int,
    val contentLabel: MNString,
    val size: IconButtonSize,
    val style: IconButtonStyle,
    val onClick: () -> Unit,
)

@Composable
fun IconButtonComponent(model: IconButtonModel) = RoundIconButton(
    model.icon, model.contentLabel, model.size.diameter, model.size.iconSize,
    model.style.background, model.style.tint, model.onClick,
)

/**
 * Clip precedes background so the fill is round, and precedes clickable so the ripple is round
 * too; Role.Button tells accessibility services the box is a button.
 */
@Composable
private fun RoundIconButton(
    @DrawableRes icon: Int, label: MNString, diameter: Dp, iconSize: Dp, background: Color, tint: Color, onClick: () -> Unit,
) = Box(
    modifier = Modifier
        .size(diameter)
        .clip(CircleShape)
        .background(background)
        .clickable(role = Role.Button, onClick = onClick),
    contentAlignment = Alignment.Center,
) {
    /**
     * The label becomes the icon's content description.
     */
    Icon(painterResource(icon), label(), Modifier.size(iconSize), tint)
}
