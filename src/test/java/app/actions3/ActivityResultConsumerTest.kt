package app.actions3

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityResultConsumerTest {
    @Test
    fun pickedFileGoesOnOnlyWhenThePickerReturnsOk() {
        val picked = mutableListOf<Any?>()
        val consumer = ActivityResultConsumer(1, MNConsumer<MNOptional<LocalFileInfo>> { picked.add(it.value?.uri) })
        val uri = Uri.parse("file:///data/picked.jpg")
        consumer.accept(5, 0, Intent().setData(uri))
        consumer.accept(5, -1, Intent().setData(uri))
        assertEquals(listOf<Any?>(uri), picked)
    }
}
