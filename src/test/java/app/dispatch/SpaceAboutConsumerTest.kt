package app.dispatch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ImageResult
import com.syrino.android.R
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The about button loads the space from the API stand-in and opens its about popup with its name, freeing the button; a network opens its own. */
@RunWith(RobolectricTestRunner::class)
class SpaceAboutConsumerTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun opensTheLoadedSpacesAboutPopupAndTheNetworksOwn() {
        // The network's avatar shows on the about card's info row: the images asked for are kept.
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.addProperty("lightAvatarUrl", "https://img.test/net.png")
        val images = Collections.synchronizedList(ArrayList<String>())
        Coil.setImageLoader(ImageLoader.Builder(RuntimeEnvironment.getApplication()).components {
            add(object : Interceptor { override suspend fun intercept(chain: Interceptor.Chain): ImageResult = chain.proceed(chain.request.also { images += it.data.toString() }) })
        }.build())
        // Asked from the main screen: one left meanwhile (as the launch flow's splash goes on) opens no popup.
        MainActivityTest.startMainScreen().use {
            val button = NavigationButtonModel()
            SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(button)
            assertTrue(button.isBusy)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) && !button.isBusy }
            val about = FragmentNavigator.getCurrentFragment() as AboutSolmeBexFragment
            assertTrue(views(about.requireView()).any { it is TextView && it.text.toString() == "Woodworking" })
            assertFalse(button.isBusy)
            idleUntil { "https://img.test/net.png" in images }
            assertTrue(images.toString(), "https://img.test/net.png" in images)
            Coil.reset()

            SpaceAboutConsumer(1, Network.current()).accept(ProductListItemModel())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A space's about popup loaded after a switch to another network is the other network's: it doesn't open over the new one's screen. */
    @Test
    fun aSpacesAboutAnsweredAfterANetworkSwitchDoesntOpen() {
        MainActivityTest.startMainScreen().use {
            App.switchToNetwork(null, 101, null)
            api.awaitCalls()
            SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(NavigationButtonModel())
            api.awaitCalls()
            idleUntil { Network.current().id == 101L }
            api.awaitAnswers()
            assertFalse(FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** For a space the member is not in that sells one bundle, the About row opens that bundle's plan screen instead (ContentController, PlanAboutLauncher). */
    @Test
    fun aOneBundleSpacesAboutRowOpensItsBundlesPlanScreen() {
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(201)
            idleUntil { FragmentNavigator.getCurrentFragment() is InternalPlanAboutFragment }
            assertEquals(320L, (FragmentNavigator.getCurrentFragment() as InternalPlanAboutFragment).bundle.id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Its bundles answered after a switch to another network (a space showing by then): the other network's plan screen doesn't open. */
    @Test
    fun aOneBundleSpacesPlanAnsweredAfterANetworkSwitchDoesntOpen() {
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(201)
            api.awaitCalls()
            // The stand-in answers under its own lock: held, the space's bundles wait while the network is switched.
            synchronized(api.server) {
                shadowOf(Looper.getMainLooper()).idle()
                Network.setCurrent(NetworkImpl().apply { setId(101) })
            }
            api.awaitAnswers()
            assertFalse(FragmentNavigator.getCurrentFragment() is InternalPlanAboutFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A nonpaid bundle joined on that plan screen makes the member one of the space's: its About row then opens the space's popup, not the bundle again. */
    @Test
    fun aBundleJoinedOnItsPlanScreenIsNotOfferedAgainByTheSpacesAboutRow() {
        api.server.data.getAsJsonArray("purchases").let { p -> p.remove(p.first { it.asJsonObject.get("bundleId").asLong == 320L }) }
        api.server.data.getAsJsonArray("bundles").map { it.asJsonObject }.first { it.get("id").asLong == 320L }.addProperty("type", "nonpaid")
        MainActivityTest.startMainScreen().use {
            Network.current().transitionalFeatureFlags = arrayListOf("privacy_breakdown")
            openSpaceAndTapAbout(201)
            val button = { views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<android.widget.Button>().first { it.id == R.id.button } }
            idleUntil { FragmentNavigator.getCurrentFragment() is InternalPlanAboutFragment && button().isEnabled }
            button().performClick()
            idleUntil { button().text.toString() == "Already purchased" }
            FragmentNavigator.handleBackPressed()
            idleUntil { FragmentNavigator.getCurrentFragment() is SolmeBexFragment }
            views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == "About" }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A space's About row opens its popup, whose member count row lists the space's members as the stand-in has them; a tapped one is selected. */
    @Test
    fun theSpacesAboutRowOpensThePopupWhoseMemberCountOpensItsMembers() {
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(200)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == "3 members" }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            val names = { (FragmentNavigator.getCurrentFragment() as? SpaceMembersListFragment)?.view?.let { views(it) }.orEmpty().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() } }
            idleUntil { names().size == 3 }
            assertEquals(listOf("Ada Host", "Ben Joiner", "Cleo Turner"), names())
            val list = FragmentNavigator.getCurrentFragment() as SpaceMembersListFragment
            views(list.requireView()).first { it is TextView && it.text.toString() == "Ben Joiner" }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            assertEquals(1, list.mCurrentSelectedIndex)
            // Its row shows selected.
            val selected = { views(list.requireView()).filter { it is TextView && it.isSelected }.map { (it as TextView).text.toString() }.distinct() }
            idleUntil { selected() == listOf("Ben Joiner") }
            assertEquals(listOf("Ben Joiner"), selected())
        }
    }

    /** The network's about popup (as the home title opens it): its member count opens its members; a space's Invite, for a member who may invite, the invite screen. */
    @Test
    fun theNetworksMemberCountOpensItsMembersAndASpacesInviteTheInviteScreen() {
        api.server.data.getAsJsonArray("spaces")[0].asJsonObject.addProperty("canInvite", true)
        MainActivityTest.startMainScreen().use {
            val click = { text: String -> views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == text }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() } }
            SpaceAboutConsumer(1, Network.current()).accept(ProductListItemModel())
            idleUntil { FragmentNavigator.isShowingFragment(AboutNetworkFragment::class.java) }
            click("5 members")
            idleUntil { FragmentNavigator.isShowingFragment(SpaceMembersListFragment::class.java) }
            assertTrue(FragmentNavigator.isShowingFragment(SpaceMembersListFragment::class.java))
            sendNavigationCommand(NavigateToSpace(200))
            idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            click("About")
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            click("Invite to space")
            idleUntil { (FragmentNavigator.getCurrentFragment() as? InviteFragment)?.spaceId == 200L }
            assertEquals(200L, (FragmentNavigator.getCurrentFragment() as InviteFragment).spaceId)
        }
    }

    /** As the space's host, the about popup's Group management opens the space's web settings. */
    @Test
    fun aHostsGroupManagementOpensTheSpacesWebSettings() {
        groupManagementOpensTheSpacesWebSettings()
    }

    /** As the space's moderator (not its host), the about popup's Group management opens the space's web settings too. */
    @Test
    fun aModeratorsGroupManagementOpensTheSpacesWebSettings() {
        api.server.data.getAsJsonArray("spaces")[0].asJsonObject.apply { add("hostIds", JsonArray()); add("moderatorIds", JsonArray().apply { add(1) }) }
        groupManagementOpensTheSpacesWebSettings()
    }

    /** Space 200's about popup: its Group management opens the space's web settings. */
    private fun groupManagementOpensTheSpacesWebSettings() {
        MainActivityTest.startMainScreen().use {
            val click = { text: String -> views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == text }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() } }
            sendNavigationCommand(NavigateToSpace(200))
            idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            click("About")
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            click("Group management")
            idleUntil { FragmentNavigator.isShowingFragment(WebFragment::class.java) }
            assertEquals(AppConfig.webUrl + "spaces/200/settings", FragmentNavigator.getCurrentFragment().requireArguments().getString("url"))
        }
    }

    /** Without the privacy_breakdown flag, a network host not in a private space gets Manage group and the host's line (setSubText). */
    @Test
    fun aHostNotInAPrivateSpaceSeesTheHostsLine() {
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.addProperty("bundleCount", 0)
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.add("transitionalFeatureFlags", JsonArray())
        MainActivityTest.startMainScreen().use { controller ->
            openSpaceAndTapAbout(201)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            val texts = views(FragmentNavigator.getCurrentFragment().requireView()).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }
            assertTrue(texts.containsAll(listOf("Manage group", controller.get().getString(R.string.private_group_message_host))))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A space's about popup lists its welcome (pinned) posts by title (BaseAboutFragment's welcome posts card); a tap opens the post. */
    @Test
    fun theSpacesAboutPopupListsItsWelcomePostsWhichOpen() {
        // A post of the network's (no space) is none of the space's welcome posts.
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 502, "type": "article", "title": "Network news", "creator": {"id": 1, "firstName": "Ada", "lastName": "Host"}}"""))
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(200)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            val texts = { FragmentNavigator.getCurrentFragment().view?.let(::views).orEmpty().filterIsInstance<TextView>() }
            idleUntil { texts().any { it.text == "Welcome to Woodworking" } }
            assertTrue(texts().none { it.text == "My first chair" || it.text == "Network news" })
            texts().single { it.text == "Welcome to Woodworking" }.performClick()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            assertEquals(500L, (FragmentNavigator.getCurrentFragment().requireArguments().getSerializable("card") as PostCard).postId)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In dark mode the about popup's subtitle, on the dark popup, turns light; its white cards' headings, link rows and welcome posts stay dark. */
    @Test
    fun inDarkModeTheAboutPopupsTextsStayReadable() {
        RuntimeEnvironment.setQualifiers("+night")
        MainActivityTest.startMainScreen().use {
            SpaceAboutConsumer(3, SolmeBex().apply { setId(200) }).accept(NavigationButtonModel())
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            val texts = { FragmentNavigator.getCurrentFragment().view?.let(::views).orEmpty().filterIsInstance<TextView>() }
            idleUntil { texts().any { it.text == "Welcome to Woodworking" } }
            val context = FragmentNavigator.getCurrentFragment().requireContext()
            val colour = { text: String -> texts().first { it.text == text }.currentTextColor }
            assertEquals(context.getColor(R.color.mn_text_primary), colour("Joinery and furniture"))
            assertEquals(context.getColor(R.color.mn_grey_1), colour(context.getString(R.string.manage_space)))
            // The cards' link rows too.
            assertEquals(context.getColor(R.color.mn_grey_1), colour(context.getString(R.string.manage_space_settings)))
            assertEquals(context.getColor(R.color.mn_grey_1), colour("Welcome to Woodworking"))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In dark mode, on a network without the privacy breakdown flag, a paid space's call to action in its (unset, black) colour turns light on the dark popup. */
    @Test
    fun inDarkModeAPaidSpacesCallToActionStaysReadable() {
        RuntimeEnvironment.setQualifiers("+night")
        api.server.data.getAsJsonArray("networks")[0].asJsonObject.add("transitionalFeatureFlags", JsonArray())
        api.server.data.getAsJsonObject("user").addProperty("role", "member")
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.apply { addProperty("privacy", "PAID"); add("suggestedPlan", JsonParser.parseString("""{"id": 9, "type": "subscription", "interval": "month", "amount": 500}""")) }
        MainActivityTest.startMainScreen().use {
            ContentController.selectSpaceForAboutPopup(SolmeBex().apply { setId(201) }).withForceSkipPlanAboutPage(true).go()
            val text = { t: String -> FragmentNavigator.getCurrentFragment().view?.let(::views).orEmpty().filterIsInstance<TextView>().firstOrNull { it.text == t && it.isShown } }
            idleUntil { text("Join through sign up") != null }
            val light = FragmentNavigator.getCurrentFragment().requireContext().getColor(R.color.mn_text_primary)
            assertEquals(listOf(light, light), listOf(text("Join through sign up")?.currentTextColor, text("Members get in after sign up.")?.currentTextColor))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A member joins a space with a nonpaid plan from its about popup: the popup closes and the space shows (once). */
    @Test
    fun joiningFromTheAboutPopupClosesItAndShowsTheSpace() {
        api.server.data.getAsJsonObject("user").addProperty("role", "member")
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.apply { addProperty("bundleCount", 0); add("suggestedPlan", JsonParser.parseString("""{"id": 9, "type": "nonpaid"}""")) }
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(201)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            // Not in the space, the member isn't offered its management (its Leave space).
            assertTrue(views(FragmentNavigator.getCurrentFragment().requireView()).none { it is TextView && it.text.toString() == "Manage space settings" })
            val join = views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == "Join space" }
            // Filled in the space's colour (unset: black), not tinted the app's primary colour as it was drawn again with its title.
            assertEquals(SolmeBex.get(201)!!.theme.buttonColor, join.backgroundTintList?.getColorForState(join.drawableState, 0) ?: (join.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor)
            join.let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            idleUntil { FullScreenContainerDialog.getInstance() == null && FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            assertTrue(FullScreenContainerDialog.getInstance() == null && FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java))
            // The stand-in has the member in the space.
            assertTrue(api.server.data.getAsJsonArray("spaces")[1].asJsonObject.getAsJsonArray("memberIds").any { it.asLong == 1L })
            // It is the space's screen the popup was opened on, not a second one over it: Back leaves the space.
            FragmentNavigator.handleBackPressed()
            idleUntil { !FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            assertFalse(FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Joined as the phone turns, the popup made again closes and the space shows (it stayed, offering Join space). */
    @Test
    fun joinedAsThePhoneTurnsThePopupClosesAndShowsTheSpace() {
        api.server.data.getAsJsonObject("user").addProperty("role", "member")
        api.server.data.getAsJsonArray("spaces")[1].asJsonObject.apply { addProperty("bundleCount", 0); add("suggestedPlan", JsonParser.parseString("""{"id": 9, "type": "nonpaid"}""")) }
        MainActivityTest.startMainScreen().use { controller ->
            openSpaceAndTapAbout(201)
            idleUntil { FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java) }
            views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == "Join space" }
                .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
            api.awaitCalls()
            controller.recreate()
            idleUntil { FullScreenContainerDialog.getInstance() == null && FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
            assertTrue(FullScreenContainerDialog.getInstance() == null && FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** About tapped, then Back from the space before it loaded: its about popup doesn't open over the screen below. */
    @Test
    fun anAboutAnsweredAfterBackFromTheSpaceDoesntOpen() {
        MainActivityTest.startMainScreen().use {
            openSpaceAndTapAbout(200)
            api.awaitCalls()
            FragmentNavigator.handleBackPressed()
            api.awaitAnswers()
            assertFalse(FullScreenContainerDialog.isShowing() || FragmentNavigator.isShowingFragment(AboutSolmeBexFragment::class.java))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens space [id] and taps its About row. */
    private fun openSpaceAndTapAbout(id: Long) {
        sendNavigationCommand(NavigateToSpace(id))
        idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
        views(FragmentNavigator.getCurrentFragment().requireView()).first { it is TextView && it.text.toString() == "About" }
            .let { v -> generateSequence(v) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick() }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
