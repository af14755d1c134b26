/*
 * Renders the network switch row in one of two layouts chosen by drawerState.showNewHeaderStyle.
 * With the flag on, it shows the current network: a nano avatar, a weighted inner Row with the
 * one-line name and an optional count badge, then an arrow icon, shown here regardless of
 * isNetworkSwitchEnabled. With the flag off, it shows a switch icon, the menu_switch_networks
 * label and the optional badge, with no avatar or network name. Both branches read the same
 * switchNetworkIndicatorCount and show the badge only when it is above zero.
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
import com.syrino.android.data.constants.FontWeights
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

class HeaderNetworkSwitcherRow(
    private val drawerState: NavigationDrawerState,
) {
    @Composable
    fun RowScope.invoke() {
        if (drawerState.showNewHeaderStyle) {
            SingleAvatarComponent(
                model = SingleAvatarModel(
                    ImageModel.simpleAvatarImageModel(drawerState.networkAvatarUrl)
                ),
                style = BasicSingleAvatarStyle(
                    size = SingleAvatarSize.NANO
                )
            )

            // weight(1f) gives this Row all width left after the avatar and arrow, so the arrow
            // sits at the trailing edge; inside, the name's own weight makes it shrink and
            // ellipsize before the badge loses any room.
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

                HorizontalSpacer100()

                if (drawerState.switchNetworkIndicatorCount > 0) {
                    NumberActivityIndicator(
                        text = MNString.fromString(drawerState.switchNetworkIndicatorCount.toString())
                    )
                }
            }

            // Unlike HeaderNetworkRow, no isNetworkSwitchEnabled check guards this arrow and no
            // spacer comes before it; the inner Row's horizontal padding separates the two.
            IconComponent(
                model = IconModel(
                    iconRes = R.drawable.ic_arrow_right,
                    tint = MNTheme.colors.iconOnHeaderTheme,
                    contentDescription = MNString.fromStringRes(R.string.menu_switch_networks),
                    null,
                ),
                modifier = Modifier.size(24.dp),
            )
        } else {
            // This branch has no weighted child, so icon, label and badge pack at the row's start
            // at their measured widths. The icon takes MNString.EMPTY as its description, while
            // the text beside it carries the menu_switch_networks wording.
            IconComponent(
                model = IconModel(
                    iconRes = R.drawable.ic_network_switch,
                    tint = MNTheme.colors.iconOnHeaderTheme,
                    contentDescription = MNString.EMPTY,
                    null,
                ),
                modifier = Modifier.size(24.dp),
            )

            HorizontalSpacer100()

            // The label takes the icon tint iconOnHeaderTheme, not the text color used for network
            // names, and sets no overflow, so only maxLines keeps it to one line.
            TextComponent(
                model = TextModel(
                    text = MNString.fromStringRes(R.string.menu_switch_networks),
                    textColor = MNTheme.colors.iconOnHeaderTheme,
                    maxLines = 1,
                ),
                style = MNTheme.typography.heading4.copyWithWeight(FontWeights.Regular)
            )

            HorizontalSpacer100()

            // Same positive-count check as the other branch; with a count of 0 the label is
            // followed only by the spacer above.
            if (drawerState.switchNetworkIndicatorCount > 0) {
                NumberActivityIndicator(
                    text = MNString.fromString(drawerState.switchNetworkIndicatorCount.toString())
                )
            }
        }
    }
}
