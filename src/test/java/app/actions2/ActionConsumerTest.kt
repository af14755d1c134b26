/*
 * Starts a MainActivity, saves a previous network in AppSession and runs ActionConsumer with
 * operation 22 on a null input. Once the looper is idle, that network must be the one
 * Network.intermediate(false) returns, ExternalSignInFragment must be showing and the MNAction
 * must have run.
 */
package app.actions2

import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionConsumerTest {
    @Test
    fun networkSignInJoinsThePreviousNetworkAgainThenRunsTheAction() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val previous = NetworkImpl()
            AppSession.previousNetwork = previous
            var ran = false
            ActionConsumer(22, MNAction { ran = true }).accept(null)
            shadowOf(Looper.getMainLooper()).idle()
            // assertSame checks identity, so this must be the very instance put in AppSession, not
            // an equal copy.
            assertSame(previous, Network.intermediate(false))
            assertTrue(FragmentNavigator.getCurrentFragment() is ExternalSignInFragment)
            assertTrue(ran)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
