package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.MBFragment
import drawer.DrawerComposeLambda

/** The main activity's navigation drawer, drawn for the current network. */
class NavigationDrawerFragment : MBFragment() {

    private val viewModel: NavigationDrawerViewModel by viewModels {
        NavigationDrawerViewModel.Factory({ Network.current() }, MBApplication.navigationBus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { DrawerComposeLambda(this@NavigationDrawerFragment, 1).invoke(currentComposer, 0) }
        }

    companion object {
        /** The drawer's view model, for its compose lambdas. */
        @JvmStatic
        @JvmName("_access\$getViewModel")
        fun accessViewModel(fragment: NavigationDrawerFragment): NavigationDrawerViewModel = fragment.viewModel
    }
}
