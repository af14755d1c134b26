package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.lambdas.DispatchingFunction0
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.json.NotificationData

/** The notifications list's row: the notification's text, in bold while it is unread; a tap marks it read and opens its link. */
@Composable
fun NotificationItemContent(notification: NotificationData) {
    val style = MNTheme.typography.body.copyWithWeight(if (notification.isRead) FontWeights.Regular else FontWeights.Bold)
    Text(notification.text.orEmpty(), Modifier.fillMaxWidth().clickable { DispatchingFunction0(notification, 4)() }.padding(MNTheme.spaces.spacing200), MNTheme.colors.textPrimary, style = style.toTextStyle())
}

/** What the notifications list shows while it has none. */
@Composable
fun NotificationEmptyContent() {
    Text(stringResource(R.string.notifications_empty), Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200), MNTheme.colors.textSecondary)
}
