package com.syrino.android.features.live.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment

/** Who is in the live space of the broadcast ("live_broadcast" argument), one name a line. */
class LiveSpaceParticipantsFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = TextView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val broadcast = getArgumentSafe("live_broadcast", LiveBroadcast.empty())
        NetworkPresenter.getLiveSpaceParticipants(this, broadcast.spaceId,
            { members -> (view as TextView).text = members.joinToString("\n") { "${it.firstName} ${it.lastName}" } }, { ToastUtil.showError(it) })
    }

    val titleBar = TitleComponent(TitleModel())
    val searchBar = SearchBarComponent(SearchBarModel())
}
