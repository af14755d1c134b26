package com.syrino.android.features.events.screens

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.dispatch3.EventsFragmentSupplier
import app.dispatch3.EventsListRefreshConsumer
import app.dispatch3.LiveSpacesEventHandler
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.fragments.compose.FullComposeFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The events of the "space" argument (the current network without one) under the "type" filter ("upcoming" without one);
 * reloads when live spaces change and when a screen reports a changed event. Its header goes live in the space or opens its calendar
 * (in the network's colour; in dark mode a dark one, as black without a brand colour, gives way to the light text colour).
 */
class EventsFragment : FullComposeFragment() {
    val list by lazy { EventsList(this, space()).also { it.filterState.value = getArgumentSafe("type", it.filterState.value) } }
    private var refresh: Job? = null

    fun space(): OwnableSpace = EventsFragmentSupplier(this, 1)() as OwnableSpace

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list.refreshList()
        val handler = LiveSpacesEventHandler(this)
        lifecycleScope.launch { MBApplication.eventBus.events.collect { handler(it) } }
        requireActivity().supportFragmentManager.setFragmentResultListener(EventsList.EVENTS_CHANGED, this) { _, result ->
            EventsListRefreshConsumer(list, 0).accept(result)
        }
    }

    /** Reloads with the list's filter once events stop arriving for half a second. */
    fun scheduleRefreshWithLastQuery() {
        refresh?.cancel()
        refresh = lifecycleScope.launch { delay(500); list.refreshList() }
    }

    /** Go live starts the space's broadcast (EventsFragmentSupplier 0), Calendar opens its calendar page (its fallback). */
    @Composable
    override fun Header() {
        Row(Modifier.padding(MNTheme.spaces.spacing200), Arrangement.spacedBy(MNTheme.spaces.spacing200)) {
            listOf(R.string.drawer_go_live to 0, R.string.events_calendar to 2).forEach { (title, variant) ->
                BasicText(stringResource(title), Modifier.clickable { EventsFragmentSupplier(this@EventsFragment, variant)() },
                    style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
            }
        }
    }

    @Composable
    override fun Body() {
        LazyColumn {
            items(list.items) { event ->
                Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                    BasicText(event.title, style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
                    BasicText(event.currentInstance.startTime?.let(TimeKeeper::formatMonthDayYearTime).orEmpty(), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
                }
            }
        }
    }

    companion object {
        fun create() = EventsFragment()

        /** The events of [space] under the filter [type] ("upcoming" ...). */
        fun create(space: OwnableSpace, type: String) = EventsFragment().apply { arguments = bundleOf("space" to space, "type" to type) }
    }
}
