/*
 * Loads the network banner from the URL held in NavigationDrawerState with Coil's AsyncImage and
 * places it in the caller's Row with 16dp horizontal and 8dp vertical padding.
 */
package drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syrino.android.features.drawer.pages.NavigationDrawerState

class HeaderBannerImage(
    private val drawerState: NavigationDrawerState
) {
    @Composable
    operator fun RowScope.invoke() {
        // With a null contentDescription, accessibility services get no label for the banner.
        AsyncImage(
            model = drawerState.networkBannerUrl,
            contentDescription = null,
            modifier = Modifier.padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp
            ),
        )
    }
}
