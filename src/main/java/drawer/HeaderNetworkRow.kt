/*
 * Lays out one header row in a caller's Row: a nano avatar for the current network, then an inner
 * Row with the network name and, when there is a count, a badge, and last an arrow icon when
 * network switching is enabled. The inner Row takes weight 1f, so it absorbs all width the avatar
 * and arrow leave, which pushes the arrow to the trailing edge. All content comes from the
 * NavigationDrawerState passed in at construction.
 */
package drawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.spacer.HorizontalSpacer100
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class HeaderNetworkRow(
    private val drawerState: NavigationDrawerState
) {
    @Composable
    fun RowScope.invoke() {
        SingleAvatarComponent(
            model = SingleAvatarModel(
                ImageModel.simpleAvatarImageModel(drawerState.networkAvatarUrl)
            ),
            style = BasicSingleAvatarStyle(
                size = SingleAvatarSize.NANO
            )
        )

        // Weighted children in a Row are measured after unweighted ones, so the name's weight(1f)
        // below gets only what the spacer and badge leave; the badge keeps its full size and the
        // name is what shrinks and ellipsizes on its single line.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = MNTheme.spaces.spacing100),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextComponent(
                model = TextModel(
                    text = drawerState.networkName,
                    textColor = MNTheme.colors.textOnHeaderTheme,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                ),
                style = MNTheme.typography.heading1,
                modifier = Modifier.weight(1f)
            )

            // The spacer is composed even when no badge follows, so the gap after the name is the
            // same whether or not the badge shows.
            HorizontalSpacer100()

            // The badge needs a strictly positive count; zero or a negative value shows nothing.
            // The count is turned into text with toString, so 3 shows as "3".
            if (drawerState.switchNetworkIndicatorCount > 0) {
                NumberActivityIndicator(
                    text = MNString.fromString(drawerState.switchNetworkIndicatorCount.toString())
                )
            }
        }

        // The arrow and the spacer before it appear together only when switching is enabled;
        // otherwise the inner Row runs to the end of the outer row. The arrow is labelled with the
        // menu_switch_networks string for screen readers.
        if (drawerState.isNetworkSwitchEnabled) {
            HorizontalSpacer100()

            IconComponent(
                model = IconModel(
                    iconRes = R.drawable.ic_arrow_right,
                    tint = MNTheme.colors.iconOnHeaderTheme,
                    contentDescription = MNString.fromStringRes(R.string.menu_switch_networks),
                    null,
                ),
                modifier = Modifier.size(24.dp),
            )
        }
    }
}
