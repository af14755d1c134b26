package com.syrino.android.app.scope

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme

/** Draws [content] in [network]'s theme, with the network as the space it is about. */
@Composable
fun MNNetworkScope(network: Network = Network.current(), content: @Composable MNSpaceScope.() -> Unit) =
    MNTheme(themeData = { network.theme }) { MNSpaceScope(network).content() }
