package com.syrino.android.features.drawer.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.ui.fragments.MBFragment
import drawer.DrawerActions
import drawer.DrawerComposeLambda

/** The main activity's navigation drawer, drawn for the current network. */
class NavigationDrawerFragment : MBFragment() {

    private val viewModel: NavigationDrawerViewModel by viewModels {
        NavigationDrawerViewModel.Factory({ User.current() }, { Network.current() }, SolmeBex, IndicatorsRepository, MBApplication.navigationBus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Action 1 loads the drawer's space collections and indicators.
        DrawerActions(viewModel, 1).invoke()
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
