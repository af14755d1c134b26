package com.syrino.android.features.events.screens

import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import app.dispatch3.LiveSpacesEventHandler
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Event
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The upcoming events of the "space" argument (the current network without one); reloads when live spaces change. */
class EventsFragment : FullComposeFragment() {
    var events by mutableStateOf(emptyList<Event>())
        private set
    private var lastQuery = "upcoming"
    private var refresh: Job? = null

    fun space(): OwnableSpace = getArgumentSafe("space", Network.current())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load(lastQuery)
        val handler = LiveSpacesEventHandler(this)
        lifecycleScope.launch { MBApplication.eventBus.events.collect { handler(it) } }
    }

    private fun load(query: String) {
        lastQuery = query
        NetworkPresenter.getSpaceEvents(this, space().id, query, MNConsumer { events = it }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    /** Reloads with the last filter once events stop arriving for half a second. */
    fun scheduleRefreshWithLastQuery() {
        refresh?.cancel()
        refresh = lifecycleScope.launch { delay(500); load(lastQuery) }
    }

    @Composable
    override fun Body() {
        LazyColumn {
            items(events) { event ->
                Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                    BasicText(event.title, style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
                    BasicText(event.currentInstance.startTime.orEmpty(), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
                }
            }
        }
    }

    companion object {
        fun create() = EventsFragment()
    }
}
