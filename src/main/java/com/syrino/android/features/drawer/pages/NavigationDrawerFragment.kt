package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.fragments.MBFragment

/** The main activity's navigation drawer, drawn for the current network. */
class NavigationDrawerFragment : MBFragment() {
    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            val state = NavigationDrawerState(Network.current())
            setContent { MNTheme { SolmeBexNavigationDrawer(Modifier.fillMaxSize(), state) } }
        }
}
