/*
 * Checks that MNString resolves string resources and applies case changes to each part before the
 * parts are joined, and how the EMPTY constant resolves.
 */
package com.syrino.android.app.models.strings

import com.syrino.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MNStringTest {

    @Test
    fun resolvesResourcesWithCaseAndAppendedParts() {
        val context = RuntimeEnvironment.getApplication()
        val text = MNString.fromStringRes(R.string.core_delete).withUpperCase()
            .append(" ").append(MNString.fromStringRes(R.string.core_copied).withLowerCase())
        // Delete upper-cased, a space, then Copied lower-cased give "DELETE copied"; each part
        // keeps its own case setting.
        assertEquals("DELETE copied", text.get(context))
        assertEquals("", MNString.EMPTY.get(context))
    }
}
