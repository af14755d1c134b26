package app.callbacks.dispatch

import android.os.Looper
import androidx.activity.ComponentDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import api.ApiServerRule
import api.idleUntil
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/**
 * The main screen's create button opens the creation popup, whose New post opens the post composer (case 8); Post is
 * enabled once a body is typed, creates the post at the API stand-in and closes the popup. "@" and a name typed offers the
 * network's members found (BranchConsumer 22); a picked one is mentioned, and Post checks first who can't see the post.
 */
@RunWith(RobolectricTestRunner::class)
class MultiCaseConsumerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun createButtonsNewPostOpensTheComposerWhichPostsTheTypedBody() {
        MainActivityTest.startMainScreen().use { controller ->
            val composer = openComposer(controller.get())
            val post = views(composer.requireView()).filterIsInstance<TextView>().first { it !is EditText && it.text == "Post" }
            assertFalse(post.isEnabled)
            val offText = post.currentTextColor
            views(composer.requireView()).filterIsInstance<EditText>().single().setText("Hello all\n2 < 3")
            assertTrue(post.isEnabled)
            // Off, Post looks off (the DISABLED style's grey text), not as it does on.
            assertNotEquals(offText, post.currentTextColor)
            post.performClick()
            val posts = api.server.data.getAsJsonArray("posts")
            idleUntil { !FullScreenContainerDialog.isShowing() }
            // The body goes as HTML, as the card shows it: lines and "<" as typed.
            assertEquals("Hello all<br>2 &lt; 3", posts.first().asJsonObject.get("body").asString)
            assertFalse(FullScreenContainerDialog.isShowing())
            // The feed below loads again and shows the new post's card.
            val feed = controller.get().findViewById<View>(R.id.screen_title).parent as View
            val shown = { ArrayList<View>().also { feed.findViewsWithText(it, "Hello all", View.FIND_VIEWS_WITH_TEXT) } }
            idleUntil { shown().isNotEmpty() }
            assertEquals("Hello all\n2 < 3", (shown().single() as TextView).text.toString())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A post made after a switch to another network is that network's: its card's header names it, not the network the app started in. */
    @Test
    fun aPostMadeInTheNetworkSwitchedToShowsThatNetwork() {
        MainActivityTest.startMainScreen().use { controller ->
            App.switchToNetwork(null, 101, null)
            idleUntil { Network.current().id == 101L && FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java) }
            val composer = openComposer(controller.get())
            views(composer.requireView()).filterIsInstance<EditText>().single().setText("Hello from the lathe")
            views(composer.requireView()).first { it is TextView && it !is EditText && it.text == "Post" }.performClick()
            val feed = { controller.get().findViewById<View>(R.id.screen_title).parent as ViewGroup }
            fun View.holds(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
            idleUntil { feed().holds("Hello from the lathe") }
            val card = (0 until feed().childCount).map { feed().getChildAt(it) }.first { it.holds("Hello from the lathe") }
            assertEquals(listOf("Turners"), listOf("Turners", "Makers").filter { card.holds(it) })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Posted as the phone turns, its mentions being checked, the post is made and the composer made again closes (the post was dropped; it stayed with the text, Post on). */
    @Test
    fun aPostMadeAsThePhoneTurnsClosesTheComposer() {
        MainActivityTest.startMainScreen().use { controller ->
            val composer = openComposer(controller.get())
            views(composer.requireView()).filterIsInstance<EditText>().single().setText("Hello all")
            views(composer.requireView()).filterIsInstance<TextView>().first { it !is EditText && it.text == "Post" }.performClick()
            val posts = api.server.data.getAsJsonArray("posts")
            val before = posts.size()
            api.awaitCalls()
            controller.recreate()
            idleUntil { !FullScreenContainerDialog.isShowing() }
            assertFalse(FullScreenContainerDialog.isShowing())
            assertEquals(before + 1, posts.size())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The composer outlives a rotation (the activity made again) with its text; Back then asks first, and the discard confirmed closes only the popup. */
    @Test
    fun theComposerOutlivesARotationAndBackClosesOnlyThePopup() {
        MainActivityTest.startMainScreen().use { controller ->
            views(openComposer(controller.get()).requireView()).filterIsInstance<EditText>().single().setText("draft")
            controller.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            val popup = controller.get().supportFragmentManager.fragments.filterIsInstance<FullScreenContainerDialog>().single()
            assertEquals("draft", views(popup.childFragmentManager.findFragmentById(R.id.core_dialog_container)!!.requireView()).filterIsInstance<EditText>().single().text.toString())
            (popup.dialog as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FullScreenContainerDialog.isShowing())
            ShadowDialog.getLatestDialog().let { it as AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(controller.get().isFinishing)
            assertFalse(FullScreenContainerDialog.isShowing())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A mention taken off again before the members found for it arrive offers no one; one typed offers them, and the picked one is mentioned. */
    @Test
    fun typedMentionOffersMembersAndThePickedOneIsMentionedAfterTheCheck() {
        // A "$" in the name picked goes into the body as written.
        api.server.data.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asLong == 2L }.addProperty("lastName", "Jo\$iner")
        MainActivityTest.startMainScreen().use { controller ->
            val composer = openComposer(controller.get())
            val body = views(composer.requireView()).filterIsInstance<EditText>().single()
            fun text(t: String) = views(composer.requireView()).firstOrNull { it is TextView && it !is EditText && it.text == t }
            body.setText("Hi @be")
            body.setText("Hi ")
            api.awaitAnswers()
            assertNull(text("Ben Jo\$iner"))
            body.setText("Hi @be")
            idleUntil { text("Ben Jo\$iner") != null }
            text("Ben Jo\$iner")!!.performClick()
            assertEquals("Hi @Ben Jo\$iner ", body.text.toString())
            text("Post")!!.performClick()
            idleUntil { !FullScreenContainerDialog.isShowing() }
            assertEquals("Hi @Ben Jo\$iner ", api.server.data.getAsJsonArray("posts").first().asJsonObject.get("body").asString)
            // Ben is in the network the post goes to, so the check finds no one who can't see it and no notice shows.
            assertNull(controller.get().supportFragmentManager.findFragmentByTag("SmallDialog"))
        }
    }

    /** In dark mode the creation popup's New post, in the network's colour (black: it has none), takes the light text colour. */
    @Test
    fun inDarkModeTheCreationPopupsNewPostIsLight() {
        RuntimeEnvironment.setQualifiers("+night")
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<FloatingActionButton>(R.id.floating_action_button).performClick()
            idleUntil { FragmentNavigator.isShowingFragment(GlobalCreationFragment::class.java) }
            fun node(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "New post" } == true }
                ?: n.children.firstNotNullOfOrNull { node(it) }
            val creation = FragmentNavigator.getCurrentFragment() as GlobalCreationFragment
            val newPost = node(((creation.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)!!
            val layouts = ArrayList<TextLayoutResult>().also { newPost.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            assertEquals(StaticColors.grey7, layouts.single().layoutInput.style.color)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openComposer(activity: MainActivity): PostFragment {
        activity.findViewById<FloatingActionButton>(R.id.floating_action_button).performClick()
        idleUntil { FragmentNavigator.isShowingFragment(GlobalCreationFragment::class.java) }
        fun node(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "New post" } == true }
            ?: n.children.firstNotNullOfOrNull { node(it) }
        val creation = FragmentNavigator.getCurrentFragment() as GlobalCreationFragment
        node((creation.requireView() as ViewGroup).getChildAt(0).let { it as ViewRootForTest }.semanticsOwner.unmergedRootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!()
        idleUntil { FragmentNavigator.isShowingFragment(PostFragment::class.java) }
        return FragmentNavigator.getCurrentFragment() as PostFragment
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
