package com.syrino.android.features.live.context

import android.content.Intent
import android.os.Bundle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.contexts.BasePipActivity
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/** Hosts a live broadcast's screen, apart from the main activity so it can go picture-in-picture. */
class LiveBroadcastActivity : BasePipActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Made again in a new process (the app ended in the background), the screen has no member in memory: it loads them (Invite speakers leaves them out).
        if (savedInstanceState != null && User.current().id == 0L) User.current().refresh()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LiveBroadcastFragment.create(intent.getSerializableExtra(BROADCAST) as LiveBroadcast))
            .commitNow()
    }

    companion object {
        private const val BROADCAST = "live_broadcast"

        /** Opens the broadcast screen for this member to go live in [space]. */
        @JvmStatic
        fun startForCaster(space: OwnableSpace) = AppUtil.startActivity(
            Intent(MBApplication.context, LiveBroadcastActivity::class.java).putExtra(BROADCAST, LiveBroadcast(space.id, space.name, true)))
    }
}
