package app.bindings

import android.view.LayoutInflater
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnboardingHeaderTextBinderTest {
    @Test
    fun eachHeaderTextGoesToItsView() {
        val component = ExternalOnboardingHeaderComponent(ExternalOnboardingHeaderModel("Step 2 of 3", "Your profile", "Tell members about you"))
        val binding = ComponentExternalOnboardingHeaderBinding.bind(component.createView(LayoutInflater.from(RuntimeEnvironment.getApplication())))

        assertEquals(listOf("Step 2 of 3", "Your profile", "Tell members about you"),
            listOf(binding.superTitleTextView, binding.secondaryTitleTextView, binding.subtitleTextView).map { it.text.toString() })
    }
}
