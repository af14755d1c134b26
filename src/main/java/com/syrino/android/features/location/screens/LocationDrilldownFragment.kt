/*
 * Lets the member search places and pick one, handing the choice back to the screen that asked for
 * it. Each change to the typed text sends a search to loader. When loader reports a load, its
 * items are copied into locations, a Compose state, so the list redraws. A tap stores the place in
 * the fragment result under the key from the arguments, then goes back.
 */
package com.syrino.android.features.location.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.syrino.android.R
import app.ui.lambdas.DispatchingFunction1
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/**
 * Picks a location: the places matching what is typed; a tap hands the place back under the key
 * [FragmentNavigator.showFragmentForResult] gave and closes the screen.
 */
class LocationDrilldownFragment : FullComposeFragment() {
    /**
     * Compose state: each new list assigned here recomposes Body.
     */
    private var locations by mutableStateOf(emptyList<LocationData>())
    /**
     * toList copies the items, so the state gets a new list and does not share loader's list.
     */
    internal val loader = LocationLoader().also { loader -> loader.onLoaded = MNAction { locations = loader.items.toList() } }

    /**
     * The header holds only the title bar.
     */
    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    fun TitleComponentSlot() {
        // The title is a classic View, embedded inside Compose.
        AndroidView({ titleView(R.string.location_drilldown_title) }, Modifier.fillMaxWidth())
    }

    @Composable
    override fun Body() {
        // Saved with the screen: made again (a turn), it keeps what is typed and searches it again.
        val query = rememberTextFieldState()
        // Runs once while Body is shown; snapshotFlow emits the current text and then each text
        // that differs, and each one starts a search.
        LaunchedEffect(Unit) { snapshotFlow { query.text.toString() }.collect { loader.search(it) } }
        Column(Modifier.padding(MNTheme.spaces.spacing200)) {
            BasicTextField(query, Modifier.fillMaxWidth())
            // One clickable line for each place, in the order loader gave.
            locations.forEach { location ->
                BasicText(DispatchingFunction1(22)(location) as String, Modifier.fillMaxWidth().clickable { pick(location) }.padding(vertical = MNTheme.spaces.spacing200),
                    style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            }
        }
    }

    private fun pick(location: LocationData) {
        // The key comes from the arguments; the place is stored under "location".
        parentFragmentManager.setFragmentResult(getArgumentSafe(FragmentNavigator.RESULT_KEY, ""), bundleOf("location" to location))
        // Closes this screen once the result is set.
        FragmentNavigator.handleBackPressed()
    }
}
