package app.lambdas

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.ApiServerRule
import api.idleUntil
import com.google.gson.JsonParser
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.screens.NotificationItemContent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A tap on a notification's row marks it read on the server (its link is then handled). */
@RunWith(RobolectricTestRunner::class)
class DispatchingFunction0Test {
    @get:Rule val api = ApiServerRule()
    @get:Rule val rule = createComposeRule()

    @After fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tappingANotificationMarksItRead() {
        val stored = JsonParser.parseString("""[{"id": 7, "text": "New post"}]""").asJsonArray
        api.server.data.add("notifications", stored)
        rule.setContent { MNTheme { NotificationItemContent(NotificationData(7, null, "New post")) } }
        rule.onNodeWithText("New post").performClick()
        idleUntil { stored[0].asJsonObject.get("isRead")?.asBoolean == true }
        assertTrue(stored[0].asJsonObject.get("isRead").asBoolean)
    }
}
