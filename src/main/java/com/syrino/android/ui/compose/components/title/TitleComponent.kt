package com.syrino.android.ui.compose.components.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** Where a title bar takes its colours from: SEMANTIC is the theme's surface. */
enum class ColorStyle { SEMANTIC }

/** A title bar's look: [hasDivider] draws a line under it; [colorStyle] picks its background. */
class TitleModel(val hasDivider: Boolean = false, val colorStyle: ColorStyle)

/** A screen's title bar: [navigation] (back or close), [title], then [actions] at the end; [subtitle] and [bottom] below when given. */
@Composable
fun TitleComponent(
    model: TitleModel,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit,
    navigation: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    bottom: (@Composable () -> Unit)? = null,
) {
    val background = when (model.colorStyle) {
        ColorStyle.SEMANTIC -> MNTheme.colors.surface
    }
    Column(modifier.fillMaxWidth().background(background)) {
        Row(Modifier.fillMaxWidth().padding(vertical = MNTheme.spaces.spacing100), verticalAlignment = Alignment.CenterVertically) {
            navigation()
            Column(Modifier.weight(1f).padding(horizontal = MNTheme.spaces.spacing150)) {
                title()
                subtitle?.invoke()
            }
            actions()
        }
        bottom?.invoke()
        if (model.hasDivider) Box(Modifier.fillMaxWidth().height(1.dp).background(MNTheme.colors.border))
    }
}
