package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import drawer.DrawerNavigationAction
import drawer.HeaderAvatarName
import drawer.HeaderBannerImage

/** The navigation drawer: the network's banner, its avatar and name, then its space collections (tapping one opens it through DrawerNavigationAction). */
@Composable
fun SolmeBexNavigationDrawer(modifier: Modifier = Modifier, state: NavigationDrawerState) {
    Column(modifier) {
        Row { with(HeaderBannerImage(state)) { invoke() } }
        Row { with(HeaderAvatarName(state)) { invoke() } }
        state.collections.forEach {
            Row(Modifier.clickable { DrawerNavigationAction(state.viewModel, it.id, 0).invoke() }.padding(start = DRAWER_CONTENT_START_PADDING)) { DrawerText(MNString.fromString(it.name)) }
        }
    }
}
