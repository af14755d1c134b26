/*
 * Creates a StickyToastView, finds its title, spinner and right icon by id, and checks the title
 * text and that turning the spinner on hides the icon while setting an icon hides the spinner.
 */
package com.syrino.android.ui.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickyToastViewTest {
    @Test
    fun theSpinnerAndTheRightIconTakeTurns() {
        val toast = StickyToastView(RuntimeEnvironment.getApplication())
        val icon = toast.findViewById<ImageView>(R.id.right_icon_image_view)
        val spinner = toast.findViewById<View>(R.id.spinner_view)
        toast.setTitle("Saving")
        assertEquals("Saving", toast.findViewById<TextView>(R.id.title_text_view).text.toString())

        toast.toggleSpinner(true)
        assertEquals(View.VISIBLE, spinner.visibility)
        assertEquals(View.GONE, icon.visibility)
        // Setting an icon while the spinner is on must switch the spinner off rather than leave
        // both visible.
        toast.setRightIcon(R.drawable.ic_check)
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(View.GONE, spinner.visibility)
    }
}
