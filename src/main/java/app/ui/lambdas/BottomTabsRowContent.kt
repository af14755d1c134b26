/*
 * Draws one Compose Tab per bottom navigation entry, in list order, each inside a Box that can
 * overlay a badge shifted right and up from the tab's centre. Selection comes from comparing each
 * position with selectedIndex. Clicks and layout positioning are handed to ProfileActionRunner and
 * TabLayoutCallback objects that are remembered per tab, so recomposition reuses them. The icon
 * itself comes from TabIconContent.
 */
package app.ui.lambdas

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.syrino.android.app.component.indicators.CoachmarkIndicator
import com.syrino.android.app.component.indicators.NumberActivityIndicator
import com.syrino.android.app.navigation.bottom.BottomNavigationTab
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.profile.screens.ProfileActionRunner
import com.syrino.android.features.profile.screens.TabLayoutCallback

@Composable
fun BottomTabsRowContent(
    tabs: List<BottomNavigationTab>,
    selectedIndex: Int,
    context: Context,
    onTabSelected: (BottomNavigationTab) -> Unit,
) {
    // Because the flag is cleared here, every composition of the row resets pendingRerender on
    // each tab it draws.
    tabs.forEachIndexed { index, tab ->
        tab.pendingRerender = false

        // Each tab gets its own box so its indicator can be overlaid on the tab
        Box(contentAlignment = Alignment.Center) {
            // A tab is selected only when its position equals selectedIndex, so selectedIndex 2
            // selects the third tab and an index outside the list selects none.
            Tab(
                selected = index == selectedIndex,
                onClick = remember(onTabSelected, tab) {
                    { ProfileActionRunner(onTabSelected, tab, 4)() }
                },
                modifier = Modifier.onGloballyPositioned(
                    remember(tab, context) {
                        // Remembered with tab and context as keys, so a new callback is built only
                        // when either changes; the click handler above is likewise keyed on
                        // onTabSelected and tab.
                        TabLayoutCallback(tab, context, 8)
                    }
                ),
                icon = { TabIconContent(tab) }
            )

            // A coachmark takes precedence over the count badge; both sit at the same offset,
            // spacing150 to the right and spacing150 up.
            if (tab.showCoachmark) {
                CoachmarkIndicator(
                    Modifier.offset(
                        MNTheme.spaces.spacing150,
                        -MNTheme.spaces.spacing150
                    )
                )
            } else {
                when (val indicatorStyle = tab.indicatorStyle) {
                    is BottomNavigationTab.IndicatorStyle.COUNT -> NumberActivityIndicator(
                        text = indicatorStyle.count.toString().toMNString(),
                        modifier = Modifier.offset(
                            MNTheme.spaces.spacing150,
                            -MNTheme.spaces.spacing150
                        )
                    )
                    // The when covers COUNT and NONE, and NONE draws no badge.
                    BottomNavigationTab.IndicatorStyle.NONE -> Unit
                }
            }
        }
    }
}
