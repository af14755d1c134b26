package com.syrino.android.features.feed.screens

import android.os.Looper
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import api.ApiServer
import api.ApiServerRule
import com.syrino.android.app.network.FeedCalls
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import api.idleUntil
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.reactions.events.PostReactionsChangedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.view.MotionEvent
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** The feed shows the stand-in's posts; a post's bookmark goes to the stand-in, the card takes its answer and the post is among the saved ones; a post opens with its comments, whose rows follow the event bus; an article opens with its full body in its detail card; a card no binder takes shows as unbound; a space item shows as a member's or non-member's space card; a profile prompt set shows its bio card, whose Why add a bio? explains and whose button opens the bio editor, and its introduction card, which opens the introduction prompt whose button opens the About Me generator with the questions; a hashtag link in a quick post is counted and opens; a quick post's author name opens the credited member's profile. */
@RunWith(RobolectricTestRunner::class)
class FeedTest {
    @get:Rule val api = ApiServerRule()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    /** The texts a row shows: a card composite's visible texts (not the header's menu icon), or the plain row's line. */
    private fun shown(row: android.view.View): List<String> = when (row) {
        is TextView -> listOf(row.text.toString()).filter { it.isNotEmpty() }
        is android.view.ViewGroup -> row.children.filter { it.visibility == android.view.View.VISIBLE }.flatMap { shown(it) }.toList()
        else -> emptyList()
    }

    /** A tap on a card composite's body (under its header), which opens the post. */
    private fun tapBody(row: android.view.View) = ((row as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()

    /** The saved posts' title scrolls a long list back up (CallbackDispatcher 14); the list keeps its place under a post's screen. */
    @Test
    fun theSavedPostsTitleScrollsTheListBackUp() {
        val posts = api.server.data.getAsJsonArray("posts")
        (502L..509L).forEach { id -> posts.add(posts[1].deepCopy().asJsonObject.apply { addProperty("id", id) }) }
        api.server.data.getAsJsonObject("user").add("savedPostIds", JsonArray().apply { (501L..509L).forEach(::add) })
        MainActivityTest.startMainScreen().use { controller ->
            SavedPostsFragment.create().show()
            val list = { (FragmentNavigator.getCurrentFragment() as? SavedPostsFragment)?.view as? ScrollView }
            waitFor { list()?.let { it.getChildAt(0).height > it.height + 300 } == true }
            list()!!.scrollTo(0, 300)
            assertEquals(300, list()!!.scrollY)
            (list()!!.getChildAt(0) as android.view.ViewGroup).getChildAt(0).performClick()
            idleUntil { list()!!.run { computeScroll(); scrollY == 0 } } // the scroll's frames, which Robolectric doesn't draw
            assertEquals(0, list()!!.scrollY)
            // A post opened from further down, the phone turned there, then Back: the list is where it was.
            list()!!.scrollTo(0, 300)
            val rows = list()!!.getChildAt(0) as android.view.ViewGroup
            tapBody(rows.getChildAt(rows.childCount - 2))
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            controller.recreate()
            idleUntil { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            FragmentNavigator.handleBackPressed()
            idleUntil { list()?.let { it.getChildAt(0).height > it.height + 300 } == true }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(300, list()!!.scrollY)
        }
    }

    @Test
    fun theFeedTitleAtTheTopOpensTheNetworksAboutPopup() {
        MainActivityTest.startMainScreen().use { controller ->
            controller.get().findViewById<TextView>(R.id.screen_title).performClick()
            waitFor { FragmentNavigator.hasCurrentFragment() && FragmentNavigator.getCurrentFragment() is AboutNetworkFragment }
            assertTrue(FragmentNavigator.getCurrentFragment() is AboutNetworkFragment)
        }
    }

    @Test
    fun feedShowsPostsAndAPostActionReachesTheServer() {
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            val rows = { (title.parent as android.view.ViewGroup).children.drop(1).map { shown(it) }.toList() }
            waitFor { rows().size == 3 }
            // Each card shows the space in its header, then the post's title and its creator.
            assertEquals(listOf(listOf("Welcome to Woodworking", "Ada Host"), listOf("My first chair", "Ben Joiner")), rows().take(2).map { it.subList(1, 3) })

            val card = Feed.findPostCard(501)!!
            var done = false
            card.toggleBookmark(null, { done = true }, null)
            waitFor { done }
            assertTrue(card.hasCurrentUserBookmarked)
            assertEquals(501L, api.server.data.getAsJsonObject("user").getAsJsonArray("savedPostIds")[0].asLong)
            SavedPostsFragment.create().show()
            val saved = { (FragmentNavigator.getCurrentFragment() as? SavedPostsFragment)?.view?.let { (it as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup }
                ?.children?.drop(1)?.map { shown(it) }?.toList() }
            waitFor { saved()?.size == 1 }
            assertEquals(listOf("My first chair", "Ben Joiner"), saved()!!.single().subList(1, 3))
            // The list loaded the post again: its card still knows it is saved.
            assertTrue(Feed.findPostCard(501)!!.hasCurrentUserBookmarked)

            // Deleting the post takes its row off the list.
            done = false
            Feed.findPostCard(501)!!.delete(null, { done = true }, null)
            waitFor { done }
            assertEquals(emptyList<String>(), saved())
            // A post made next is a new one: it doesn't take the deleted post's id, so it isn't among the saved ones.
            done = false
            FeedCalls.createPost(null, "Next", { done = true }, null)
            waitFor { done }
            val again = SavedPostsFragment.create().apply { show() }
            waitFor { again.view != null }
            api.awaitAnswers()
            assertEquals(emptyList<String>(), saved())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPostOpensWithItsCommentsAndACommentOpensItsThread() {
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.add("comments", JsonParser.parseString("""[
            {"id": 1, "body": "Hello", "creator": {"firstName": "Ben"}}, {"id": 2, "body": "<a href=\"https://example.com/other\">Other</a>", "creator": {"firstName": "Cleo"}},
            {"id": 3, "parentId": 1, "body": "Hi Ben", "creator": {"firstName": "Ada"}}]""").asJsonArray)
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            waitFor { (title.parent as android.view.ViewGroup).childCount == 4 }
            tapBody((title.parent as android.view.ViewGroup).getChildAt(1))
            val rows = { ((FragmentNavigator.getCurrentFragment() as PostDetailFragment).requireView() as android.view.ViewGroup).getChildAt(0)
                .let { it as android.view.ViewGroup }.children.drop(1).map { (it as TextView).text.toString() }.toList() }
            waitFor { FragmentNavigator.getCurrentFragment() is PostDetailFragment && rows().size == 3 }
            assertEquals(listOf("Ben: Hello", "Ada: Hi Ben", "Cleo: Other"), rows())
            // A link in a comment opens (ActionDispatcher 15).
            val cleo = ((FragmentNavigator.getCurrentFragment()!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(3) as TextView
            (cleo.text as android.text.Spanned).getSpans(0, cleo.text.length, android.text.style.ClickableSpan::class.java).single().onClick(cleo)
            assertEquals("https://example.com/other", shadowOf(controller.get().application).nextStartedActivity.dataString)
            // A comment's row shows its comment again on the next event of the bus.
            (FragmentNavigator.getCurrentFragment() as PostDetailFragment).postDetail.let { (it[0] as CommentItem).comment.body = "Hello all" }
            MBApplication.eventBus.send(PostReactionsChangedEvent(501), MBApplication.scope)
            waitFor { rows()[0] == "Ben: Hello all" }
            assertEquals("Ben: Hello all", rows()[0])

            val detail = FragmentNavigator.getCurrentFragment()
            ((detail!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(2).performClick()
            waitFor { FragmentNavigator.getCurrentFragment() !== detail && rows().size == 2 }
            assertEquals(listOf("Ben: Hello", "Ada: Hi Ben"), rows())
            // In its thread, the comment tapped opens nothing more.
            val thread = FragmentNavigator.getCurrentFragment()
            ((thread!!.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(2).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() === thread)
            // A comment's thread lists its replies under it.
            FragmentNavigator.handleBackPressed()
            waitFor { FragmentNavigator.getCurrentFragment() === detail && rows().size == 3 }
            ((detail.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
            waitFor { FragmentNavigator.getCurrentFragment() !== detail && rows().size == 2 }
            assertEquals(listOf("Ben: Hello", "Ada: Hi Ben"), rows())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anArticleOpensWithItsFullBodyInItsDetailCard() {
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.apply { addProperty("title", "Joints <dovetail> & more"); addProperty("body", "<p>Sharpen the chisel first &lt;always&gt;.</p>") }
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            waitFor { (title.parent as android.view.ViewGroup).childCount == 4 }
            // Its feed card shows the title and the body's text as written (not read as HTML once more).
            assertEquals(listOf("Joints <dovetail> & more", "Sharpen the chisel first <always>."), shown((title.parent as android.view.ViewGroup).getChildAt(1)).subList(3, 5))
            tapBody((title.parent as android.view.ViewGroup).getChildAt(1))
            fun webIn(v: android.view.View?): android.webkit.WebView? = v as? android.webkit.WebView ?: (v as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { webIn(it) }
            // The detail card (ArticleComposite in detail mode) shows the body in its web view.
            val web = { webIn((FragmentNavigator.getCurrentFragment() as? PostDetailFragment)?.view?.findViewById(R.id.article_composite_container)) }
            waitFor { web() != null }
            assertEquals("<p>Sharpen the chisel first &lt;always&gt;.</p>", shadowOf(web()).lastLoadDataWithBaseURL.data)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** An article whose space is gone meanwhile (deleted, or the member no longer in it) says so, and its screen closes (it stayed blank). */
    @Test
    fun anArticleWhoseSpaceIsGoneSaysSoAndItsScreenCloses() {
        // In a space of its own, which no earlier test left kept.
        val spaces = api.server.data.getAsJsonArray("spaces").apply { add(get(0).deepCopy().asJsonObject.apply { addProperty("id", 299) }) }
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.addProperty("spaceId", 299)
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            waitFor { (title.parent as android.view.ViewGroup).childCount == 4 }
            spaces.remove(spaces.size() - 1)
            tapBody((title.parent as android.view.ViewGroup).getChildAt(1))
            waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true && FragmentNavigator.getCurrentFragment() !is PostDetailFragment }
            assertEquals("No space with id 299", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
            assertFalse(FragmentNavigator.getCurrentFragment() is PostDetailFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anArticleWhoseVideoIsProcessingShowsAProgressBar() {
        val now = java.time.OffsetDateTime.now()
        api.server.data.getAsJsonArray("posts")[0].asJsonObject.apply {
            add("videoAttachment", JsonParser.parseString("""{"videoId": 9, "assetStatus": "processing"}"""))
            addProperty("createdAt", now.minusHours(1).toString()); addProperty("predictedCompletionTime", now.plusHours(1).toString())
        }
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            waitFor { (title.parent as android.view.ViewGroup).childCount == 4 }
            fun bars(v: android.view.View): List<android.widget.ProgressBar> = if (v is android.widget.ProgressBar) listOf(v) else (v as? android.view.ViewGroup)?.children?.flatMap { bars(it) }?.toList().orEmpty()
            // The article's feed card (ArticleComposite) shows a progress bar while its video is processed, at the share of the predicted time passed (WarningButtonClickHandler 7).
            assertEquals(listOf(50), bars((title.parent as android.view.ViewGroup).getChildAt(1)).map { it.progress })
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** In a quick post's detail, a tap on its cropped image opens nothing more (showPostDetails), as its text doesn't. */
    @Test
    fun aQuickPostsCroppedImageInItsDetailOpensNothingMore() {
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.apply { addProperty("mainImageUrl", "file:///sdcard/chair.png"); addProperty("isMainImageCropped", true) }
        MainActivityTest.startMainScreen().use { controller ->
            val title = controller.get().findViewById<TextView>(R.id.screen_title)
            waitFor { (title.parent as android.view.ViewGroup).childCount == 4 }
            tapBody((title.parent as android.view.ViewGroup).getChildAt(2))
            waitFor { FragmentNavigator.getCurrentFragment() is PostDetailFragment }
            val detail = FragmentNavigator.getCurrentFragment()
            fun image(v: android.view.View): android.view.View? = if (v is androidx.appcompat.widget.AppCompatImageView && v.javaClass.isAnonymousClass) v else (v as? android.view.ViewGroup)?.children?.firstNotNullOfOrNull { image(it) }
            waitFor { image(detail!!.requireView()) != null }
            generateSequence(image(detail!!.requireView())) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(FragmentNavigator.getCurrentFragment() === detail)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A quick post's file, tapped, downloads and says it started (ConversationToggleConsumer 6). */
    @Test
    fun aQuickPostsFileDownloadsAndSaysSo() {
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.add("fileAttachment", JsonParser.parseString("""{"id": 9, "assetUrl": "https://files.example.com/guide.pdf"}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val file = { ArrayList<android.view.View>().also { controller.get().window.decorView.findViewsWithText(it, "guide.pdf", android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
            waitFor { file() != null }
            file()!!.performClick()
            assertEquals(controller.get().getString(2131886576), (com.syrino.android.models.utils.ToastUtil.popupWindow?.contentView as? TextView)?.text?.toString())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aQuickPostsAuthorNameOpensTheCreditedMembersProfile() {
        // Credited to another member than its creator (Ben), the card names the credited member.
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.add("attributedUser", JsonParser.parseString("""{"id": 3, "firstName": "Cleo", "lastName": "Turner"}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val name = { ArrayList<android.view.View>().also { controller.get().window.decorView.findViewsWithText(it, "Cleo Turner", android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() }
            waitFor { name() != null }
            name()!!.performClick()
            val main = FragmentNavigator.getCurrentFragment() as com.syrino.android.app.navigation.bottom.LegacyMainFragment
            val shown = { main.tabAdapter!!.getCurrentContainerFragment()!!.childFragmentManager.findFragmentById(R.id.tab_container) }
            waitFor { shown() is com.syrino.android.features.profile.screens.ProfileFragment }
            assertEquals(3L, (shown()!!.requireArguments().getSerializable("person") as com.syrino.android.data.models.Person).id)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Its paragraph, longer than the card's three lines, is cut there with an ellipsis (the native text layout measures it). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aHashtagLinkInAQuickPostIsCountedAndOpens() {
        api.server.data.getAsJsonArray("posts")[1].asJsonObject.addProperty("body", """<p><a href="https://web.example/hashtags/chairs">#chairs</a>${" in oak".repeat(60)}</p>""")
        MainActivityTest.startMainScreen().use { controller ->
            fun texts(v: android.view.View): List<TextView> = (v as? TextView)?.let { listOf(it) } ?: (v as? android.view.ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()
            val link = { texts(controller.get().window.decorView).firstOrNull { it.text.startsWith("#chairs") && it.layout != null } }
            waitFor { link() != null }
            // No blank line after the paragraph; the third line ends in the ellipsis.
            assertTrue(link()!!.text.endsWith("oak")); assertTrue(link()!!.layout.getEllipsisCount(2) > 0)
            val x = link()!!.layout.getPrimaryHorizontal(2) + link()!!.totalPaddingLeft
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { link()!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, link()!!.totalPaddingTop + 5f, 0)) }
            assertEquals("click hashtag", com.syrino.android.app.analytics.Analytics.events.last().acknowledgement)
            assertEquals("https://web.example/hashtags/chairs", shadowOf(controller.get()).nextStartedActivity.dataString)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCardNoBinderTakesShowsAsUnboundAndItsDismissTakesItOff() {
        api.server.data.getAsJsonArray("posts").add(JsonParser.parseString("""{"id": 502, "title": "Plain"}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val message = { controller.get().findViewById<TextView>(R.id.message_text_view) }
            waitFor { message() != null }
            assertEquals("Unbound Card: PostCard (ID: 502)", message()!!.text.toString())
            (message()!!.parent as android.view.View).findViewById<android.view.View>(R.id.dismiss_button).performClick()
            waitFor { message() == null }
            assertEquals(null, Feed.cards[502])
            assertEquals(null, message())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aSpaceItemShowsAsAMembersOrNonMembersSpaceCard() {
        api.server.data.getAsJsonArray("feedSpaces").add(JsonParser.parseString("""{"id": 801, "spaceId": 200}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val feed = controller.get().findViewById<TextView>(R.id.screen_title).parent as android.view.ViewGroup
            fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
            val cards = { feed.children.mapNotNull { (it as? ComposeView)?.getChildAt(0) as? ViewRootForTest }.map { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.toList() }
            waitFor { cards().size == 2 && cards().all { it.isNotEmpty() } }
            // The seed's space the user isn't in is drawn by SpaceNonMemberBinder, the space they host by SpaceMemberComposeBinder.
            assertEquals(listOf(listOf("Metalwork", "Forging and welding", "You are not a member"), listOf("Woodworking", "Joinery and furniture", "You are a member")), cards())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBioPromptCardOpensTheBioEditorWhichSavesTheBio() {
        api.server.data.getAsJsonObject("user").remove("miniBio")
        MainActivityTest.startMainScreen().use { controller ->
            val found = ArrayList<android.view.View>()
            val label = controller.get().getString(R.string.BUTTON_CREATE_EDIT_BIO)
            waitFor { controller.get().window.decorView.findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
            // Its Why add a bio? explains in a dialog.
            ArrayList<android.view.View>().also { controller.get().window.decorView.findViewsWithText(it, "Why add a bio?", android.view.View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val why = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("A bio tells other members who you are and what you care about.", why.findViewById<TextView>(android.R.id.message)!!.text.toString())
            why.dismiss()
            api.awaitAnswers()
            found[0].performClick()
            waitFor { FragmentNavigator.getCurrentFragment() is AddMiniBioFragment }
            val editor = { (FragmentNavigator.getCurrentFragment() as AddMiniBioFragment).requireView() as android.view.ViewGroup }
            val field = { editor().getChildAt(0) as android.widget.EditText }
            // A save the server refuses leaves the member's bio as it was.
            field().setText("Builds chairs")
            api.stopWhenIdle()
            val saved = User.current().miniBio
            editor().getChildAt(1).performClick()
            waitFor { User.current().miniBio == saved }
            assertEquals(saved, User.current().miniBio)
            api.server = ApiServer.start().also { System.setProperty(NetworkPresenter.BASE_URL_PROPERTY, it.baseUrl) }
            // Made again (a rotation), the editor still asks with its prompt, keeps the text typed and saves on the server.
            controller.recreate()
            waitFor { runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() is AddMiniBioFragment }
            assertEquals("bio", field().hint.toString())
            // It shows the text typed before the turn.
            assertEquals("Builds chairs", field().text.toString())
            field().setText("Builds chairs")
            editor().getChildAt(1).performClick()
            // The phone turned again before the answer came: the editor made again closes once saved.
            api.awaitCalls()
            controller.recreate()
            val bio = { api.server.data.getAsJsonObject("user").get("miniBio")?.asString }
            waitFor { bio() == "Builds chairs" && runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull() !is AddMiniBioFragment }
            assertEquals("Builds chairs", bio())
            assertFalse(FragmentNavigator.getCurrentFragment() is AddMiniBioFragment)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theIntroductionPromptOpensAddIntroWhoseButtonOpensTheAboutMeGenerator() {
        api.server.data.getAsJsonObject("profilePromptSet").getAsJsonArray("prompts").add(JsonParser.parseString("""{"id": 2, "type": "introduction", "itemTypeText": "introduction", "field": "introductionText"}"""))
        MainActivityTest.startMainScreen().use { controller ->
            val found = ArrayList<android.view.View>()
            waitFor { controller.get().window.decorView.findViewsWithText(found, "Generate introduction", android.view.View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() }
            found[0].performClick()
            waitFor { FragmentNavigator.getCurrentFragment() is AddIntroFragment }
            val addIntro = FragmentNavigator.getCurrentFragment() as AddIntroFragment
            addIntro.requireView().performClick()
            waitFor { FragmentNavigator.getCurrentFragment() is AboutMeSuggestionFragment }
            assertEquals(listOf("What do you make?", "What do you do for fun?"), addIntro.aboutMeQuestions!!.questions.values.toList())
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
