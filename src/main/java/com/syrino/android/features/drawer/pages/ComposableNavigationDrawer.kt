package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import drawer.DrawerActions
import drawer.DrawerNavigationAction
import drawer.HeaderAvatarName
import drawer.HeaderBannerImage
import drawer.HeaderNetworkSwitcherRow
import kotlinx.coroutines.flow.update

/** The navigation drawer, on its palette's surface: the network's banner, its avatar and name, the switch-networks row while the member has more than one network (it asks for the network switcher), these three on the network's colour, then its space collections (tapping one opens it through DrawerNavigationAction), then the network's details (DrawerActions 3, its about popup), Go live (DrawerActions 7, the network's broadcast) and the network's and the member's settings (DrawerActions 5 and 6). */
@Composable
fun SolmeBexNavigationDrawer(modifier: Modifier = Modifier, state: NavigationDrawerState) {
    Column(modifier.background(MNTheme.colors.surface).verticalScroll(rememberScrollState())) {
        Row(Modifier.fillMaxWidth().height(151.dp).background(MNTheme.colors.headerTheme)) { with(HeaderBannerImage(state)) { invoke() } }
        Row(Modifier.fillMaxWidth().background(MNTheme.colors.headerTheme)) { with(HeaderAvatarName(state)) { invoke() } }
        if (state.isNetworkSwitchEnabled) Row(Modifier.fillMaxWidth().background(MNTheme.colors.headerTheme).clickable { state.viewModel.sideEffect.update { SideEffect.ShowNetworkSwitcher(DrawerActions(state.viewModel, 13)) } }.padding(start = DRAWER_CONTENT_START_PADDING)) { with(HeaderNetworkSwitcherRow(state)) { invoke() } }
        state.collections.forEach {
            Row(Modifier.clickable { DrawerNavigationAction(state.viewModel, it.id, 0).invoke() }.padding(start = DRAWER_CONTENT_START_PADDING)) { DrawerText(MNString.fromString(it.name)) }
        }
        listOf(R.string.drawer_network_details to 3, R.string.drawer_go_live to 7, R.string.title_settings to 5, R.string.title_settings_personal to 6).forEach { (title, action) ->
            Row(Modifier.clickable { DrawerActions(state.viewModel, action).invoke() }.padding(start = DRAWER_CONTENT_START_PADDING)) { DrawerText(MNString.fromStringRes(title)) }
        }
    }
}
