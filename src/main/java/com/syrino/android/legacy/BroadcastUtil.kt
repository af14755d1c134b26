package com.syrino.android.legacy

import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syrino.android.contexts.MBApplication

/** In-app broadcasts: an event name as the action, its data as extras. */
object BroadcastUtil {

    @JvmStatic
    fun sendLocalBroadcast(action: String, extras: Bundle) {
        LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(Intent(action).putExtras(extras))
    }
}
