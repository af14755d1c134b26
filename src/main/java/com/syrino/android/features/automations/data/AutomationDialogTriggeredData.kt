package com.syrino.android.features.automations.data

import java.io.Serializable

/** An automation's on-screen dialog that the server asked the app to show. */
class AutomationDialogTriggeredData(val title: String = "", val body: String = "") : Serializable
