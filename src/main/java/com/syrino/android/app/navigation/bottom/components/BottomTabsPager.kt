package com.syrino.android.app.navigation.bottom.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.navigation.bottom.BottomNavigationTab

/** A bottom tab's page: the view holding its container, which [fragmentManager] adds the first time the page is composed. */
@Composable
fun BottomTabPage(tab: BottomNavigationTab, fragmentManager: FragmentManager) {
    AndroidView({ FragmentContainerView(it).apply { id = tab.tabId } }, Modifier.fillMaxSize())
    LaunchedEffect(tab) {
        if (fragmentManager.findFragmentById(tab.tabId) == null) {
            fragmentManager.beginTransaction().replace(tab.tabId, tab.fragmentCreator()).commit()
        }
    }
}
