package com.syrino.android.ui.compose.components.listitems

import com.syrino.android.app.models.strings.MNString

/** A notification row: what happened, when, whether it was read, and [onClick] opening it. */
class NotificationListItemModel(val text: MNString, val time: String, val isRead: Boolean, val onClick: () -> Unit)
