package com.syrino.android.features.notifications.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.features.bottomtabs.api.NotificationNavigation
import com.syrino.android.ui.fragments.MBFragment
import ui.UiCallbackLambda

/** The notifications tab's first screen: the notifications list. */
@NotificationNavigation
class NotificationFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.notifications_title)

    /** The screen: [content] (its header) above the notifications list. */
    @Composable
    fun Screen(content: @Composable () -> Unit) = Column {
        content()
        Box(Modifier.fillMaxSize()) { BoxContent(this) }
    }

    /** The notifications list, filling its box. */
    @Composable
    fun BoxContent(scope: BoxScope) = with(scope) { LazyColumn(Modifier.matchParentSize()) { UiCallbackLambda(1)(this) } }
}
