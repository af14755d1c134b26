package com.syrino.android.features.drawer.pages

/**
 * Something the drawer asks its host screen to do; the host calls [onComplete] once it is done, which clears it
 * from the view model's sideEffect.
 */
sealed class SideEffect(val onComplete: () -> Unit) {
    class ShowNetworkSwitcher(onComplete: () -> Unit) : SideEffect(onComplete)
    class ShowNetworkDetailsDialog(onComplete: () -> Unit) : SideEffect(onComplete)
    class ShowCustomLink(val linkUrl: String, onComplete: () -> Unit) : SideEffect(onComplete)
    class GoLiveNetwork(onComplete: () -> Unit) : SideEffect(onComplete)
    class CloseTheDrawer(onComplete: () -> Unit) : SideEffect(onComplete)
}
