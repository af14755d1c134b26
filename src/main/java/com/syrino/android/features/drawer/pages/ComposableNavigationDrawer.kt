package com.syrino.android.features.drawer.pages

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING
import com.syrino.android.features.drawer.components.DrawerText
import drawer.HeaderBannerImage

/** The navigation drawer: the network's banner and name, then its space collections (tapping one lists its spaces). */
@Composable
fun SolmeBexNavigationDrawer(modifier: Modifier = Modifier, state: NavigationDrawerState) {
    Column(modifier) {
        Row { with(HeaderBannerImage(state)) { invoke() } }
        Row(Modifier.padding(start = DRAWER_CONTENT_START_PADDING)) { DrawerText(state.networkName) }
        state.collections.forEach {
            Row(Modifier.clickable { openCollection(it.id) }.padding(start = DRAWER_CONTENT_START_PADDING)) { DrawerText(MNString.fromString(it.name)) }
        }
    }
}

private fun openCollection(id: Long) {
    FragmentNavigator.showFragment(SolmeBexCollectionFragment.create(id))
    MBApplication.mainActivity?.closeDrawer()
}
