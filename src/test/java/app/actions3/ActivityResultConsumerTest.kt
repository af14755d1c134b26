/*
 * Sends three activity results through one collecting MNConsumer. These are operation 1 with a
 * picked image Intent, operation 1 cancelled with no data, and operation 2 cancelled the same way.
 * Only two values arrive, so operation 1 drops its cancel while operation 2 passes on an
 * MNOptional holding null.
 */
package app.actions3

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A picked file comes back as its Uri and type; a cancel is dropped by operation 1 and handed on empty by operation 2. */
@RunWith(RobolectricTestRunner::class)
class ActivityResultConsumerTest {
    @Test
    fun passesOnThePickedFile() {
        val got = ArrayList<MNOptional<*>>()
        val consumer = MNConsumer<Any?> { got.add(it as MNOptional<*>) }
        val picked = Intent().setDataAndType(Uri.parse("file:///sdcard/a.png"), "image/png")
        // 7 is the request code; -1 is Activity.RESULT_OK and 0 is Activity.RESULT_CANCELED.
        ActivityResultConsumer(1, consumer).accept(7, -1, picked)
        ActivityResultConsumer(1, consumer).accept(7, 0, null)
        ActivityResultConsumer(2, consumer).accept(7, 0, null)
        assertEquals(2, got.size)
        val file = got[0].value as LocalFileInfo
        assertEquals("file:///sdcard/a.png", file.uri.toString())
        assertEquals(true, file.isImage)
        assertNull(got[1].value)
    }
}
