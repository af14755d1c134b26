/*
 * Checks that a LegacyButtonModel whose click handler marks it busy then drops further clicks,
 * shows the spinner and blanks its title, and that marking it idle restores the title and accepts
 * clicks again.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.LoadingButtonLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegacyButtonComponentTest {
    @Test
    fun busyButtonShowsSpinnerAndTakesNoClicksUntilIdle() {
        var clicks = 0
        // The handler marks the model busy on its first run, so the second performClick below must
        // not reach it and clicks stays at 1.
        val model = LegacyButtonModel().setTitle("Save").setOnClickHandler(MNConsumer { clicks++; it.markBusy() })
        val component = LegacyButtonComponent(model)
        val b = LoadingButtonLayoutBinding.bind(component.createView(LayoutInflater.from(RuntimeEnvironment.getApplication())))

        b.button.performClick()
        b.button.performClick()
        assertEquals(1, clicks)
        assertEquals(View.VISIBLE, b.spinnerView.visibility)
        assertEquals("", b.button.text.toString())

        model.markIdle()
        assertEquals(View.GONE, b.spinnerView.visibility)
        assertEquals("Save", b.button.text.toString())
        b.button.performClick()
        assertEquals(2, clicks)
    }
}
