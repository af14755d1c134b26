package com.syrino.android.features.webui

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.webui.compose.BottomWebNavBarModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A web page's requests come in through its WebView's bridge: a toast shows, the header takes the page's button, a question's answer and a menu's pick go back to the page, the header takes the page's attribution, and returning to the app leaves the page. */
@RunWith(RobolectricTestRunner::class)
class WebJSInterfaceTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun aPagesRequestsAreDoneOnItsScreenAndItsAnswersGoBack() {
        MainActivityTest.startMainScreen().use { controller ->
            WebUiNavigator.inNetwork().settings().show()
            idleUntil { FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            val page = FragmentNavigator.getCurrentFragment() as WebFragment
            val web = shadowOf(page.webView!!)
            val bridge = web.getJavascriptInterface(WebJSInterface.NAME) as WebJSInterface

            bridge.postMessage("toast", """{"message":"Saved","type":"success"}""")
            idleUntil { (ToastUtil.popupWindow?.contentView as? TextView)?.text == "Saved" }
            assertEquals("Saved", (ToastUtil.popupWindow!!.contentView as TextView).text)

            bridge.postMessage("headerButton", """{"text":"Done"}""")
            idleUntil { page.primaryTitle.model.primaryRightText == "Done" }
            assertEquals("Done", page.primaryTitle.model.primaryRightText)

            bridge.postMessage("confirmDialog", """{"title":"Leave the event?","confirmText":"Leave"}""")
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idleUntil { web.lastEvaluatedJavascript != null }
            assertEquals("window.dispatchEvent(new CustomEvent(\"confirmResult\", {detail: true}))", web.lastEvaluatedJavascript)
            // Dismissed with Back, the question answers false (the page waited on).
            bridge.postMessage("confirmDialog", """{"title":"Leave the event?","confirmText":"Leave"}""")
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().cancel()
            idleUntil { web.lastEvaluatedJavascript?.contains("false") == true }
            assertEquals("window.dispatchEvent(new CustomEvent(\"confirmResult\", {detail: false}))", web.lastEvaluatedJavascript)

            // The page's menu (ProfileActionRunner 24) shows its items; the one picked goes back to the page.
            bridge.postMessage("multiItemMenu", """{"title":"Sort","items":[{"id":"new","title":"Newest"},{"id":"old","title":"Oldest"}]}""")
            idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.isShown == true }
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            assertEquals(listOf("Newest", "Oldest"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
            list.performItemClick(null, 1, 1)
            val picked = "window.dispatchEvent(new CustomEvent(\"dialogResult\", {detail: \"old\"}))"
            idleUntil { web.lastEvaluatedJavascript == picked }
            assertEquals(picked, web.lastEvaluatedJavascript)
            // The header's button tapped tells the page.
            page.requireView().findViewById<android.view.View>(R.id.primary_right_text_view).performClick()
            val clicked = "window.dispatchEvent(new CustomEvent(\"headerButtonClicked\", {detail: \"Done\"}))"
            idleUntil { web.lastEvaluatedJavascript == clicked }
            assertEquals(clicked, web.lastEvaluatedJavascript)

            // Its header attribution (ProfileActionRunner 21) sets the header's titles.
            bridge.postMessage("headerAttribution", """{"superTitle":"Posted by","title":"Ada"}""")
            val left = page.primaryTitle.model.getLeftItem("ID:Left_Title") as RichGutterModel
            idleUntil { left.title?.get(page) == "Ada" }
            assertEquals("Posted by", left.superTitle!!.get(page))

            bridge.postMessage("returnToApp", "{}")
            idleUntil { !FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            assertFalse(FragmentNavigator.isShowingFragment(WebFragment::class.java))
            // Left, its page (its script still running) asking again closes nothing more: the main screen stays.
            bridge.postMessage("returnToApp", "{}")
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(controller.get().isFinishing)
        }
    }

    /** A page opened with a title shows it in its header; the phone turned, it keeps the title and the place the member moved to in it (not its first page again), its bar's Back on. */
    @Test
    fun aPageKeepsItsTitleAndPlaceWhenThePhoneTurns() {
        MainActivityTest.startMainScreen().use { controller ->
            WebUiNavigator.inNetwork().custom("Book club", "https://example.org/spaces/7").show()
            val shown = { (FragmentNavigator.getCurrentFragment() as? WebFragment)?.view?.let { FragmentNavigator.getCurrentFragment() as WebFragment } }
            idleUntil { shown() != null }
            assertEquals("Book club", shown()!!.requireView().findViewById<TextView>(R.id.title_text_view).text.toString())
            val first = shown()!!.webView!!
            // The member moves on inside the page (Robolectric's WebView keeps no history of its own).
            shadowOf(first).pushEntryToHistory("https://example.org/spaces/7")
            shadowOf(first).pushEntryToHistory("https://example.org/spaces/7/members")
            controller.recreate()
            idleUntil { shown()?.webView.let { it != null && it !== first } }
            assertEquals("Book club", shown()!!.requireView().findViewById<TextView>(R.id.title_text_view).text.toString())
            assertEquals("https://example.org/spaces/7/members" to true, shown()!!.webView!!.url to shown()!!.webView!!.canGoBack())
            // The bottom bar's Back follows the kept history.
            @Suppress("UNCHECKED_CAST")
            val bar = WebFragment::class.java.getDeclaredField("navBar").apply { isAccessible = true }.get(shown()) as MutableState<BottomWebNavBarModel>
            assertEquals(true, bar.value.canGoBack)
        }
    }
}
