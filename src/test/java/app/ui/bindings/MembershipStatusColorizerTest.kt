package app.ui.bindings

import android.view.LayoutInflater
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MembershipStatusColorizerTest {
    @Test
    fun currentStepShowsItsSubtitleInTheNetworkColour() {
        val component = InternalMembershipStatusStepComponent(
            InternalMembershipStatusStepModel("Payment received", InternalMembershipStatusStepModel.Style.CURRENT))
        val binding = ComponentMembershipStatusStepBinding.bind(component.createView(LayoutInflater.from(RuntimeEnvironment.getApplication())))

        assertEquals("Payment received", binding.subtitleTextView.text.toString())
        assertEquals(Network.current().theme.buttonColor, binding.subtitleTextView.currentTextColor)
        assertEquals(Network.current().theme.buttonColor, binding.indicatorIconView.imageTintList!!.defaultColor)
    }
}
