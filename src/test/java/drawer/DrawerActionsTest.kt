/*
 * Seeds the current Network's collections and the IndicatorsRepository, builds a
 * NavigationDrawerViewModel over them, runs DrawerActions with 1 and reads drawerState once the
 * main looper has drained.
 */
package drawer

import android.os.Looper
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerActionsTest {
    @Test
    fun actionOneLoadsTheCollectionsAndTheLastIndicatorPerSpace() {
        val network = Network.current()
        network.solmeBexCollections = mutableListOf(Network.SolmeBexCollection().apply { id = 4; name = "Groups" })
        // IndicatorsRepository is reached statically, so its indicators are cleared first; entries
        // left by other tests would otherwise show up in the map asserted below.
        IndicatorsRepository.indicators.value = emptyMap()
        // Both updates carry spaceId 7; the expected map holds only count 2, from the later
        // update, so one entry per space is kept.
        IndicatorsRepository.updateIndicators(IndicatorData("a", 1, spaceId = 7))
        IndicatorsRepository.updateIndicators(IndicatorData("b", 2, spaceId = 7))
        val viewModel = NavigationDrawerViewModel({ User.current() }, { network }, SolmeBex, IndicatorsRepository, MBApplication.navigationBus)

        DrawerActions(viewModel, 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val state = viewModel.drawerState
        assertEquals(listOf("Groups"), state.collections.map { it.name })
        assertEquals(mapOf(7L to 2), state.indicators.mapValues { it.value.count })
    }
}
