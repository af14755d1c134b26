/*
 * Renders a LegacyTextComponent under Robolectric and checks that one LegacyTextStyle value sets
 * the text size, bold weight and grey colour, while the selected colour passed beside it shows
 * only once the view is pressed.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.view.LayoutInflater
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.databinding.ComponentBodyTextLegacyBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LegacyTextComponentTest {
    @Test
    fun styleSetsSizeWeightAndColourAndPressedTakesTheSelectedColour() {
        val context = RuntimeEnvironment.getApplication()
        val component = LegacyTextComponent(LegacyTextModel().setText("Where").setStyle(LegacyTextStyle.TEXT_STYLE_2_GREY_1_BOLD, selectedColor = MNColor.white))
        val view = ComponentBodyTextLegacyBinding.bind(component.createView(LayoutInflater.from(context))).bodyTextView

        assertEquals("Where", view.text.toString())
        // The expected size is 20sp turned into pixels with the scaled density, so the check holds
        // at whatever density and font scale the test runs with; 0.01f absorbs float rounding.
        assertEquals(20f * context.resources.displayMetrics.scaledDensity, view.textSize, 0.01f)
        assertEquals(Typeface.BOLD, view.typeface.style)
        assertEquals(context.getColor(R.color.mn_grey_1), view.currentTextColor)
        view.isPressed = true
        assertEquals(context.getColor(R.color.mn_white), view.currentTextColor)
    }
}
