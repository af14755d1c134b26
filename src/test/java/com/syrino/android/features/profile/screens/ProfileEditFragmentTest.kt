package com.syrino.android.features.profile.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.syrino.android.app.theme.StaticColors
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.contexts.MainActivityTest.Companion.madeAgain
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import api.ApiServerRule
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.app.network.FeedCalls
import api.ApiServer
import api.idleUntil
import app.actions6.NavigationAction
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.semantics.Role
import com.syrino.android.features.camera.screens.CameraFragment
import org.robolectric.RuntimeEnvironment
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.location.screens.LocationDrilldownFragment
import android.view.View
import com.syrino.android.ui.dialogs.compose.SmallDialog
import android.widget.EditText
import android.widget.TextView
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.models.UserState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile editor opened from the app's navigation loads the member and its title bar's Save sends the edited names to the server; its Generate introduction opens the About Me generator with the questions, whose answers the server makes an About Me of; the own profile's edit button on an empty custom field answer opens it at that field; its location line opens the location drill-down, whose pick Save stores, and its Clear takes it off for Save to send cleared; its cover photo line opens the cover photo dialog; its avatar opens the camera. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun savesEditedNames() {
        MainActivityTest.startWithoutNetwork().use {
            NavigationAction(12).run()
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? ProfileEditFragment)?.loaded() == true }
            ((FragmentNavigator.getCurrentFragment() as ProfileEditFragment).viewModel.userState as UserState.Success).fields.lastName.setTextAndPlaceCursorAtEnd("Byron")
            // Ended in the background and made again (its model new), the editor loads the custom fields again and shows the name typed.
            it.madeAgain()
        }.use {
            val editor = FragmentNavigator.getCurrentFragment() as ProfileEditFragment
            idleUntil { editor.loaded() }
            val state = editor.viewModel.userState as UserState.Success
            assertEquals("Byron", state.fields.lastName.text.toString())
            // Save in the title bar
            val root = { ((editor.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
            fun nodes(n: SemanticsNode = root()): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
            val save = { nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Save" } == true }.config[SemanticsActions.OnClick].action!!() }
            // A save the server refuses leaves the member's saved name; the next one sends it.
            api.stopWhenIdle()
            val saved = state.user.lastName
            save()
            idleUntil { state.user.lastName == saved }
            assertEquals(saved, state.user.lastName)
            api.server = ApiServer.start().also { System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, it.baseUrl) }
            save()
            val lastName = { api.server.data.getAsJsonObject("user").get("lastName").asString }
            idleUntil { lastName() == "Byron" }
            assertEquals("Byron", lastName())
            // The texts not edited go as they were, each in its own field.
            assertEquals("Makes furniture", api.server.data.getAsJsonObject("user").get("miniBio").asString)
            // The member, as others see them (a profile opened by id), has the new name too.
            var member: MemberData? = null
            NetworkPresenter.getMember(null, 1, MNConsumer { member = it }, null)
            idleUntil { member != null }
            assertEquals("Byron", member!!.lastName)
            // Their earlier posts (the profile's posts) are credited to the new name too.
            var posts: ListData<FeedData>? = null
            FeedCalls.getMemberPosts(null, 1, MNConsumer { posts = it }, null)
            idleUntil { posts != null }
            assertEquals("Byron", posts!!.items[0].post!!.attributedUser.lastName)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun generateIntroductionOpensTheGeneratorWhoseAnswersMakeTheAboutMe() {
        MainActivityTest.startWithoutNetwork().use {
            NavigationAction(12).run()
            idleUntil { runCatching { nodes(FragmentNavigator.getCurrentFragment()).any { it.text() == "Generate introduction" } }.getOrDefault(false) }
            nodes(FragmentNavigator.getCurrentFragment()).first { it.text() == "Generate introduction" }.config[SemanticsActions.OnClick].action!!()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is AboutMeSuggestionFragment }
            fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            val all = { views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<TextView>() }
            // A screen opened over it and left (the drawer's settings) makes its view again, with fresh fields.
            SettingsInfoFragment().show()
            shadowOf(Looper.getMainLooper()).idle()
            FragmentNavigator.handleBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            val fields = all().filterIsInstance<EditText>()
            assertEquals(listOf("What do you make?", "What do you do for fun?"), fields.map { it.hint.toString() })
            val generate = { all().first { it.text.toString() == "Generate" } }
            // Generate turns on once every question has an answer (ActionDispatcher 3).
            fields[0].setText("I make chairs")
            assertFalse(generate().isEnabled)
            val offText = generate().currentTextColor
            fields[1].setText("I climb")
            assertTrue(generate().isEnabled)
            // Off, Generate looks off (grey text), not as it does on.
            assertNotEquals(offText, generate().currentTextColor)
            // The activity made again (a rotation) gives each field its own answer back.
            it.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("I make chairs", "I climb"), all().filterIsInstance<EditText>().map { f -> f.text.toString() })
            // Generated as the phone turns (the stand-in held): the screen made again shows the About Me made.
            synchronized(api.server) { generate().performClick(); it.recreate() }
            idleUntil { all().any { it.text.toString() == "I make chairs. I climb." } }
            assertEquals("I climb", api.server.data.getAsJsonObject("aboutMeAnswers").get("fun").asString)
            // Turned again, it still shows the About Me made.
            it.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(all().any { it.text.toString() == "I make chairs. I climb." })
            // Generated while a screen opened over it (the drawer's settings): back, it shows the About Me made.
            all().filterIsInstance<EditText>()[1].setText("I sail")
            synchronized(api.server) { generate().performClick(); SettingsInfoFragment().show(); idleUntil { FragmentNavigator.getCurrentFragment() is SettingsInfoFragment } }
            api.awaitAnswers()
            FragmentNavigator.handleBackPressed()
            idleUntil { all().any { it.text.toString() == "I make chairs. I sail." } }
            assertTrue(all().any { it.text.toString() == "I make chairs. I sail." })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ownProfilesEmptyAnswerOpensTheEditorAtItsFieldAndTheSavedAnswerReachesTheServer() {
        // Field 8 comes on the second page (20 fields a page): the profile and the editor page on to it.
        api.server.data.getAsJsonArray("customFields").apply { (10..28).forEach { add(JsonObject().apply { addProperty("id", it) }) }; add(remove(1)) }
        (10..28).forEach { api.server.data.getAsJsonObject("user").getAsJsonObject("customFieldAnswers").addProperty("$it", "Answer $it") }
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            val profile = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container)!! }
            idleUntil { runCatching { nodes(profile()).any { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Edit profile") } }.getOrDefault(false) }
            // field 8 has no answer: the owner's edit button
            nodes(profile()).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Edit profile") }.parent!!.config[SemanticsActions.OnClick].action!!()
            // Robolectric draws no frames, and Compose lays out the editor's new fields while drawing: draw it here.
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            idleUntil { controller.get().window.decorView.draw(canvas)
                (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? ProfileEditFragment)?.viewModel?.customFieldScrollTargetState is CustomFieldScrollTargetState.HIGHLIGHTED }
            val editor = FragmentNavigator.getCurrentFragment() as ProfileEditFragment
            assertTrue(editor.viewModel.scrollState.value > 0)
            // The profile behind loads the member again meanwhile: the answer typed still goes with the editor's Save.
            var reloaded = false
            User.current().refresh(false, MNConsumer { reloaded = true })
            idleUntil { reloaded }
            nodes(editor).first { it.config.getOrNull(SemanticsProperties.Focused) == true }.config[SemanticsActions.SetText].action!!(AnnotatedString("Lathes"))
            shadowOf(Looper.getMainLooper()).idle()
            // Scrolled back up, the editor stays there when the drill-down opened from it closes (it doesn't scroll to the field again).
            runBlocking { editor.viewModel.scrollState.scrollTo(0) }
            nodes(editor).first { it.text() == "Add your location" }.config[SemanticsActions.OnClick].action!!()
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? LocationDrilldownFragment)?.view != null }
            FragmentNavigator.handleBackPressed()
            repeat(20) { controller.get().window.decorView.draw(canvas); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(0, editor.viewModel.scrollState.value)
            nodes(editor).first { it.text() == "Save" }.config[SemanticsActions.OnClick].action!!()
            val answer = { api.server.data.getAsJsonObject("user").getAsJsonObject("customFieldAnswers").get("8")?.asString }
            idleUntil { answer() == "Lathes" }
            assertEquals("Lathes", answer())
            // The answer given before stays.
            assertEquals("Clocks and robots", api.server.data.getAsJsonObject("user").getAsJsonObject("customFieldAnswers").get("7")?.asString)
        }
    }

    /** The profile behind the editor loads the member too: a load that ends after the editor's must not put another member in place of the one the typed answers go to. */
    @Test
    fun aLoadBegunBeforeAnotherReplacedTheMemberDoesNotTakeTheirPlace() {
        val first = User.current()
        first.refresh()
        idleUntil { User.current() !== first }
        val loaded = User.current()
        var done = false
        first.refresh(false, MNConsumer { done = true })
        idleUntil { done }
        assertTrue(done && User.current() === loaded)
    }

    @Test
    fun locationPickedFromTheEditorReachesTheServer() {
        MainActivityTest.startMainScreen().use { first ->
            var controller = first
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            val current = { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() }
            fun tap(f: () -> Fragment?, text: String) {
                idleUntil { controller.get().window.decorView.draw(canvas); runCatching { nodes(f()!!).any { it.text() == text } }.getOrDefault(false) }
                nodes(f()!!).first { it.text() == text }.config[SemanticsActions.OnClick].action!!()
            }
            // The profile's location line opens the editor at its location picker (NavigationAction 12), scrolled to it.
            tap({ main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }, "Add your location")
            idleUntil { controller.get().window.decorView.draw(canvas); (current() as? ProfileEditFragment)?.run { loaded() && viewModel.scrollState.value > 0 } == true }
            assertTrue((current() as ProfileEditFragment).viewModel.scrollState.value > 0)
            tap(current, "Add your location")
            idleUntil { current() is LocationDrilldownFragment }
            fun field(): SemanticsNode {
                idleUntil { controller.get().window.decorView.draw(canvas); runCatching { nodes(current()!!).any { SemanticsActions.SetText in it.config } }.getOrDefault(false) }
                return nodes(current()!!).first { SemanticsActions.SetText in it.config }
            }
            field().config[SemanticsActions.SetText].action!!(AnnotatedString("Lyon"))
            // Made again meanwhile (a rotation), the drill-down keeps what was typed and the editor still gets the pick.
            controller.recreate()
            idleUntil { (current() as? LocationDrilldownFragment)?.view != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Lyon", field().config[SemanticsProperties.EditableText].text)
            assertEquals("Lyon", (current() as LocationDrilldownFragment).loader.searchTerm)
            // Ended in the background and made again (the editor's model new), the editor still gets the pick.
            controller = controller.madeAgain()
            idleUntil { (current() as? LocationDrilldownFragment)?.view != null }
            (current() as LocationDrilldownFragment).loader.run { items.add(LocationData("Lyon, France")); onLoaded!!.run() }
            tap(current, "Lyon, France")
            tap(current, "Save")
            val location = { api.server.data.getAsJsonObject("user").get("location")?.takeIf { !it.isJsonNull }?.asString }
            idleUntil { location() == "Lyon, France" }
            assertEquals("Lyon, France", location())
            controller.close()
        }
    }

    @Test
    fun clearTakesTheLocationOffAndSaveSendsItClearedAndCoverPhotoOpensItsDialog() {
        api.server.data.getAsJsonObject("user").addProperty("location", "Lyon, France")
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            fun tap(text: String, f: () -> Fragment? = { FragmentNavigator.getCurrentFragment() }) {
                idleUntil { runCatching { nodes(f()!!).any { it.text() == text } }.getOrDefault(false) }
                nodes(f()!!).first { it.text() == text }.config[SemanticsActions.OnClick].action!!()
            }
            tap("Edit profile") { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? ProfileEditFragment)?.loaded() == true }
            // The profile behind loads the member again too (YourProfileFragment); the editor still saves the member it shows.
            var reloaded = false
            User.current().refresh(false, MNConsumer { reloaded = true })
            idleUntil { reloaded }
            tap("Choose a cover photo")
            idleUntil { controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") is SmallDialog }
            // Turned, the dialog (its photos held only in memory) closes rather than show empty; opened again, it shows them.
            controller.recreate()
            idleUntil { controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") == null }
            assertNull(controller.get().supportFragmentManager.findFragmentByTag("SmallDialog"))
            tap("Choose a cover photo")
            idleUntil { controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") is SmallDialog }
            // The second photo picked is kept for Save (and the dialog closes).
            val dialog = controller.get().supportFragmentManager.findFragmentByTag("SmallDialog") as SmallDialog
            idleUntil { runCatching { nodes(dialog).count { SemanticsActions.OnClick in it.config } > 1 }.getOrDefault(false) }
            nodes(dialog).filter { SemanticsActions.OnClick in it.config }[1].config[SemanticsActions.OnClick].action!!()
            tap("Clear location")
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(nodes(FragmentNavigator.getCurrentFragment()).none { it.text() == "Clear location" || it.text() == "Lyon, France" })
            tap("Save")
            // Back before the answer: the answer closes no more than the editor (the app stays).
            controller.get().onBackPressedDispatcher.onBackPressed()
            val location = { api.server.data.getAsJsonObject("user").get("location") }
            idleUntil { location().isJsonNull }
            assertTrue(location().isJsonNull)
            assertEquals(coverPhotoIds.value[1], api.server.data.getAsJsonObject("user").get("coverPhotoId").asInt)
            api.awaitAnswers()
            assertFalse(controller.get().isFinishing)
        }
    }

    @Test
    fun editorsAvatarOpensTheCamera() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
            val main = FragmentNavigator.getCurrentFragment() as LegacyMainFragment
            val profile = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container)!! }
            idleUntil { runCatching { nodes(profile()).any { it.text() == "Edit profile" } }.getOrDefault(false) }
            nodes(profile()).first { it.text() == "Edit profile" }.config[SemanticsActions.OnClick].action!!()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is ProfileEditFragment }
            nodes(FragmentNavigator.getCurrentFragment()).first { it.config.getOrNull(SemanticsProperties.Role) == Role.Image && SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!()
            // Allowed as the phone turns: the answer reaches the activity made again, and the camera opens.
            val asked = shadowOf(controller.get()).lastRequestedPermission!!
            controller.recreate()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            controller.get().activityResultRegistry.dispatchResult(asked.requestCode, Activity.RESULT_OK,
                Intent().putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED)))
            idleUntil { FragmentNavigator.isShowingFragment(CameraFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(CameraFragment::class.java))
            // The manifest asks for it: on a device a permission the manifest doesn't name is refused unasked, and the camera never opens.
            assertTrue(Manifest.permission.CAMERA in controller.get().packageManager.getPackageInfo(controller.get().packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        }
    }

    /** The title's close button (ProfileBackButtonComposable, ProfileEditNavigationAction 0) closes the editor; what was changed there unsaved isn't sent with a later save. */
    @Test
    fun titlesCloseButtonClosesTheEditorWithoutItsChanges() {
        api.server.data.getAsJsonObject("user").addProperty("location", "Lyon, France")
        MainActivityTest.startMainScreen().use {
            NavigationAction(12).run()
            idleUntil { (runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() as? ProfileEditFragment)?.loaded() == true }
            idleUntil { nodes(FragmentNavigator.getCurrentFragment()).any { it.text() == "Clear location" } }
            nodes(FragmentNavigator.getCurrentFragment()).first { it.text() == "Clear location" }.config[SemanticsActions.OnClick].action!!()
            val labels = listOf(it.get().getString(R.string.common_close), it.get().getString(R.string.back_button))
            nodes(FragmentNavigator.getCurrentFragment()).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription)?.single() in labels }
                .parent!!.config[SemanticsActions.OnClick].action!!()
            idleUntil { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() !is ProfileEditFragment }
            assertTrue(FragmentNavigator.isShowingFragment(LegacyMainFragment::class.java))
            var sent = false
            User.current().commitChanges(null, { sent = true }, null)
            idleUntil { sent }
            assertEquals("Lyon, France", api.server.data.getAsJsonObject("user").get("location").asString)
        }
    }

    /** In dark mode the editor's lines in the network's colour (black: it has none) and its title bar's Save take the light text colour. */
    @Test
    fun inDarkModeTheLinesInTheNetworksColourAreLight() {
        RuntimeEnvironment.setQualifiers("+night")
        api.server.data.getAsJsonObject("user").addProperty("location", "Lyon, France")
        MainActivityTest.startMainScreen().use { controller ->
            NavigationAction(12).run()
            val current = { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() }
            idleUntil { (current() as? ProfileEditFragment)?.loaded() == true }
            val canvas = Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888))
            fun node(text: String): SemanticsNode {
                idleUntil { controller.get().window.decorView.draw(canvas); runCatching { nodes(current()!!).any { it.text() == text } }.getOrDefault(false) }
                return nodes(current()!!).first { it.text() == text }
            }
            fun colour(text: String) = ArrayList<TextLayoutResult>().also { node(text).config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color
            for (text in listOf("Save", "Choose a cover photo", "Generate introduction", "Clear location")) assertEquals(text, StaticColors.grey7, colour(text))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nodes(f: Fragment): List<SemanticsNode> =
        ((f.requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.let { root ->
            fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
            all(root)
        }

    /** The editor's member refresh is in (it sets the fields again), and the custom fields it loads after it. */
    private fun ProfileEditFragment.loaded() = viewModel.customFieldsModel.page > 1

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }
}
