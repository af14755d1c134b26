package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import app.actions3.ActionDispatcher
import app.compose.lambdas.LazyListEdgeCheck
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import notifications.FetchNextNotification
import ui.UiCallbackLambda

/** The notifications tab's first screen: the notifications list, the next page loaded whenever its last row shows. */
@NotificationNavigation
class NotificationFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent { MNTheme { Screen { AndroidView({ titleComponent.createView(LayoutInflater.from(it)).apply { (parent as? ViewGroup)?.removeView(this) } }, Modifier.fillMaxWidth()) } } }
        }

    private var shown = false

    /** Shown again (its tab) while the first page is still due (its load failed): it is asked for again. */
    override fun onResume() {
        super.onResume()
        if (shown && NotificationManager.isFirstPageDue()) lifecycleScope.launch { FetchNextNotification() }
        shown = true
    }

    /** Its Mark all read: once the server has them all read, ActionDispatcher 21 marks them so here, then the list and the tab's badge redraw. */
    val titleComponent = TitleComponent(TitleModel().setTitle(R.string.notifications_title).setPrimaryRightButton(R.string.notifications_mark_all_read, MNConsumer {
        // Answered after a switch to another network, they were the other network's: this one's stay as they are.
        val network = Network.current()
        NetworkPresenter.markAllNotificationsAsRead(MNAction { if (Network.current() === network) ActionDispatcher(21, MNAction { NotificationManager.broadcastNotificationUpdate() }).run() }, null)
    }))

    /** The screen: [content] (its header) above the notifications list. */
    @Composable
    fun Screen(content: @Composable () -> Unit) = Column {
        content()
        Box(Modifier.fillMaxSize()) { BoxContent(this) }
    }

    /** The notifications list, filling its box. */
    @Composable
    fun BoxContent(scope: BoxScope) = with(scope) {
        val state = rememberLazyListState()
        LaunchedEffect(state) {
            snapshotFlow { LazyListEdgeCheck(state, 1)() as Boolean }.filter { it }.collect { FetchNextNotification() }
        }
        LazyColumn(Modifier.matchParentSize(), state) { UiCallbackLambda(1)(this) }
    }
}
