/*
 * Drives FragmentNavigator inside a real MainActivity, idling the main looper after each show and
 * back press so assertions see the settled state. The first test pushes three screens with the
 * middle one marked skip-on-back. It checks that back lands on the root with the return intent,
 * and that a further back finishes the activity. The second test checks that a popup-navigation
 * screen opens FullScreenContainerDialog, which then holds the next screen. Back pops inside the
 * dialog first, then closes it and hands the dialog's return intent to the screen below.
 */
package com.syrino.android.app.navigation

import android.content.Intent
import android.os.Looper
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentNavigatorTest {

    /**
     * Keeps the last intent passed to onUpdateFragmentView, so a test can read what a screen
     * received on return.
     */
    class Screen : MBFragment() {
        var returned: Intent? = null
        override fun onUpdateFragmentView(intent: Intent) { returned = intent }
    }

    /**
     * Returns true from isPopupNavigation. Showing it is what moves it and the screens after it
     * into the full-screen dialog.
     */
    class Popup : MBFragment() {
        override fun isPopupNavigation() = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun backPopsToTheScreenBelowSkippingSkipOnBackAndHandsItTheReturnIntent() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val root = Screen(); val skipped = Screen().apply { isSkipOnBack = true }; val top = Screen()
            root.show(); idle()
            skipped.show(); idle()
            top.show(); idle()
            assertSame(top, FragmentNavigator.getCurrentFragment())
            // Set while top is current; root receives it after the back press below.
            FragmentNavigator.setReturnIntent(Intent().putExtra("Key::payment_success", true))
            FragmentNavigator.handleBackPressed(); idle()
            // One back from top reaches root, passing over the skip-on-back screen between them.
            assertSame(root, FragmentNavigator.getCurrentFragment())
            // The extra set before the back press arrives intact in the Screen's recorded intent.
            assertTrue(root.returned!!.getBooleanExtra("Key::payment_success", false))
            // A back press on the root finishes the activity instead of popping.
            FragmentNavigator.handleBackPressed(); idle()
            assertTrue(controller.get().isFinishing)
            // Top's recorded parent is root, not skipped, matching the back press that passed over
            // it.
            assertEquals(root.tag, top.parentTag)
        }
        // Runs work posted while the activity closed.
        idle()
    }

    @Test
    fun popupScreensStackInTheFullScreenDialogUntilBackClosesIt() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use {
            val root = Screen(); val popup = Popup(); val inside = Screen()
            root.show(); idle()
            popup.show(); idle()
            inside.show(); idle()
            assertSame(inside, FragmentNavigator.getCurrentFragment())
            // Showing a screen after the popup put it in the dialog's back stack, not the main
            // one.
            assertTrue(FullScreenContainerDialog.hasBackstack())
            FragmentNavigator.handleBackPressed(); idle()
            // The first back pops inside the dialog and leaves the popup current.
            assertSame(popup, FragmentNavigator.getCurrentFragment())
            // This time the return intent is set on the dialog instance rather than on
            // FragmentNavigator.
            FullScreenContainerDialog.getInstance()!!.setReturnIntent(Intent().putExtra("Key::mfa_success", true))
            // With only the popup left in it, the next back closes the dialog itself.
            FragmentNavigator.handleBackPressed(); idle()
            assertFalse(FullScreenContainerDialog.isShowing())
            assertSame(root, FragmentNavigator.getCurrentFragment())
            // Root receives the dialog's return intent once the dialog closes.
            assertTrue(root.returned!!.getBooleanExtra("Key::mfa_success", false))
        }
        idle()
    }
}
