/*
 * Draws the leading part of a drawer header inside a caller's Row: a small avatar loaded from the
 * state's network avatar URL, then the network name as a bold heading. Both children read from the
 * NavigationDrawerState given at construction, so what shows follows that state's values at
 * composition time.
 */
package drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.drawer.pages.NavigationDrawerState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class HeaderAvatarName(
    private val drawerState: NavigationDrawerState
) {
    /**
     * As a member extension on RowScope, this can only be called where both this object and a
     * RowScope receiver are in scope, which ties it to a Row's content lambda.
     */
    @Composable
    operator fun RowScope.invoke() {
        // Avatar padding is 16dp at the start and 8dp at the end with no vertical padding; the
        // name below adds no start padding, so this 8dp is the whole gap between avatar and name.
        SingleAvatarComponent(
            model = SingleAvatarModel(
                imageModel = ImageModel.simpleAvatarImageModel(
                    url = drawerState.networkAvatarUrl
                ),
            ),
            style = BasicSingleAvatarStyle(
                size = SingleAvatarSize.SMALL,
            ),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 8.dp,
                    bottom = 0.dp,
                ),
        )

        // The name may wrap to two lines and is then cut with an ellipsis; 11dp top and bottom
        // padding sets its vertical spacing, and the heading semantics let screen readers move to
        // it as a heading.
        TextComponent(
            model = TextModel(
                text = drawerState.networkName,
                textColor = MNTheme.colors.textOnHeaderTheme,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            ),
            style = MNTheme.typography.heading3.copyWithWeight(FontWeights.Bold),
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 11.dp,
                    end = 16.dp,
                    bottom = 11.dp,
                )
                .semantics { heading() },
        )
    }
}
