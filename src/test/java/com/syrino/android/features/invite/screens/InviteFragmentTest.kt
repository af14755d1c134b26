package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.ApiServerRule
import api.idleUntil
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.contexts.MainActivityTest
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsPersonalFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.utils.sendNavigationCommand
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Personal settings' Invite (for a member who may invite) opens the network's invite screen, whose share option hands the referral link from the API stand-in to the system chooser and whose copy field shows and copies it. */
@RunWith(RobolectricTestRunner::class)
class InviteFragmentTest {
    @get:Rule val api = ApiServerRule()

    @Test
    fun personalSettingsInviteSharesTheReferralLinkThroughTheChooser() {
        val controller = MainActivityTest.startMainScreen()
        val activity = controller.get()
        sendNavigationCommand(NavigateToPersonalSettings(MNAction {}))
        idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsPersonalFragment)?.view != null }
        var invite: View = find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == "Invite" }!!
        while (!invite.hasOnClickListeners()) invite = invite.parent as View
        invite.performClick()
        idleUntil { (FragmentNavigator.getCurrentFragment() as? InviteFragment)?.view != null }
        val fragment = FragmentNavigator.getCurrentFragment() as InviteFragment
        val title = activity.getString(R.string.invite_share_title)
        var row: View = find(fragment.requireView()) { it is TextView && it.text.toString() == title }!!
        while (!row.hasOnClickListeners()) row = row.parent as View

        var shared: Intent? = null
        idleUntil {
            row.performClick()
            shared = shadowOf(activity).nextStartedActivity
            shared?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty().isNotEmpty()
        }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        val link = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("${api.server.baseUrl}join/100?ref=1", link)
        // Its subject is the share text built from that link, not the no-link fallback.
        assertEquals(activity.getString(R.string.invite_share_text, link), shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_SUBJECT))
        // The copy field shows the same link (CallbackConsumer 13) and a tap copies it.
        find(fragment.requireView()) { it is TextView && it.text.toString() == link }!!.performClick()
        assertEquals(link, activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // The email option's text carries the link too.
        var email: View = find(fragment.requireView()) { it is TextView && it.text.toString() == activity.getString(R.string.invite_email_title) }!!
        while (!email.hasOnClickListeners()) email = email.parent as View
        email.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(" $link"))
        // The More option (with an app to share to) hands on the share text as it reads, then the link.
        val sharer = android.content.ComponentName("test.share", "test.share.Share")
        shadowOf(activity.packageManager).run { addActivityIfNotPresent(sharer); addIntentFilterForActivity(sharer, android.content.IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain"); addCategory(Intent.CATEGORY_DEFAULT) }) }
        var more: View = find(fragment.requireView()) { it is TextView && it.text.toString() == activity.getString(R.string.invite_more_title) }!!
        while (!more.hasOnClickListeners()) more = more.parent as View
        more.performClick()
        assertEquals("${activity.getString(R.string.invite_share_text)} $link", shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // On a device (SDK 30+) resolveActivity sees only the apps the manifest's queries name: without them More finds none.
        val queries = java.io.File("src/main/AndroidManifest.xml").readText().substringAfter("<queries>", "").substringBefore("</queries>")
        assertTrue(Intent.ACTION_SEND in queries && "text/plain" in queries)
        // A member who may not invite has no Invite row, as Settings offers them no Invite members.
        User.current().run { role = "member"; canInvite = false }
        SettingsPersonalFragment().show()
        idleUntil { (FragmentNavigator.getCurrentFragment() as? SettingsPersonalFragment)?.view != null }
        assertEquals(null, find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == "Invite" })
        controller.close()
    }

    /** The network's invite screen shows the member's ambassador level reached and the next one; a tap on the level opens the referral dashboard. */
    @Test
    fun networksInviteShowsTheAmbassadorLevelsAndOpensTheDashboard() {
        MainActivityTest.startMainScreen().use { controller ->
            val activity = controller.get()
            InviteFragment.createForSpace(100).show()
            val next = activity.resources.getQuantityString(R.plurals.ambassador_level_text, 5, "Silver", 5)
            val shown = { text: String -> runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == text && it.isShown } }.getOrNull() }
            idleUntil { shown(next) != null }
            assertTrue(shown(next) != null)
            shown("Bronze")!!.performClick()
            assertEquals(AppConfig.webUrl + "ambassador", shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    /** In dark mode the invite screen's white cards keep dark texts: the reward status, the link field and the options' titles and subtitles. */
    @Test
    fun inDarkModeTheInviteCardsTextsStayDark() {
        RuntimeEnvironment.setQualifiers("+night")
        MainActivityTest.startMainScreen().use {
            InviteFragment.createForSpace(100).show()
            val link = "${api.server.baseUrl}join/100?ref=1"
            val colour = { text: String -> runCatching { (find(FragmentNavigator.getCurrentFragment().requireView()) { v -> v is TextView && v.text.toString() == text } as TextView).currentTextColor }.getOrNull() }
            idleUntil { colour(link) != null && colour("Bronze") != null }
            val context = FragmentNavigator.getCurrentFragment().requireContext()
            val dark = context.getColor(R.color.mn_grey_1)
            assertEquals(listOf(dark, dark, dark, context.getColor(R.color.mn_grey_3)),
                listOf(colour("Bronze"), colour(link), colour(context.getString(R.string.invite_share_title)), colour(context.getString(R.string.invite_share_subtitle))))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The ambassador levels screen: a level not reached opens nothing; one reached opens its detail (ConversationToggleConsumer 14) with the referral link. */
    @Test
    fun aReachedLevelOpensItsDetail() {
        MainActivityTest.startMainScreen().use {
            UserLevelFragment.create(100).show()
            val shown = { text: String -> runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { v -> v is TextView && v.text.toString() == text && v.isShown } }.getOrNull() }
            fun tap(text: String) {
                var row = shown(text)!!
                while (!row.hasOnClickListeners() && row.parent is View) row = row.parent as View
                row.performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            idleUntil { shown("Bronze") != null }
            tap("Silver")
            assertTrue(FragmentNavigator.getCurrentFragment() is UserLevelFragment)
            tap("Bronze")
            idleUntil { shown("${api.server.baseUrl}join/100?ref=1") != null }
            assertTrue(FragmentNavigator.getCurrentFragment() is LevelDetailFragment && shown("${api.server.baseUrl}join/100?ref=1") != null)
            // Its reward line names the level.
            assertTrue(shown(it.get().getString(R.string.ambassador_child_screen_level_unlocks_you_will_earn_with_reference, "Bronze")) != null)
        }
    }

    /** In dark mode, a space's level detail (the space's colour unset, black): its how-it-works line takes the light text colour on the dark screen. */
    @Test
    fun inDarkModeASpacesLevelDetailLineIsLight() {
        RuntimeEnvironment.setQualifiers("+night")
        api.server.data.getAsJsonObject("user").getAsJsonArray("ambassadorLevels").forEach { it.asJsonObject.addProperty("spaceId", 200) }
        MainActivityTest.startMainScreen().use { controller ->
            showSpaceInvite()
            UserLevelFragment.create(200).show()
            val shown = { text: String -> runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { v -> v is TextView && v.text.toString() == text && v.isShown } }.getOrNull() }
            idleUntil { shown("Bronze") != null }
            generateSequence(shown("Bronze")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            val line = controller.get().getString(R.string.verbiage_how_it_works)
            idleUntil { shown(line) != null }
            assertEquals(controller.get().getColor(R.color.mn_text_primary), (shown(line) as TextView).currentTextColor)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** For the host of a private space, the invite screen's add-separately line opens the space's member management page (the app has no screen for it). */
    @Test
    fun aPrivateSpacesHostAddsMembersSeparatelyOnTheWeb() {
        api.server.data.getAsJsonArray("spaces")[0].asJsonObject.addProperty("privacy", "PRIVATE")
        MainActivityTest.startMainScreen().use { controller ->
            showSpaceInvite()
            val line = { runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == controller.get().getString(R.string.invite_or_add_separate) } }.getOrNull() }
            idleUntil { line() != null }
            line()!!.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertEquals(AppConfig.webUrl + "spaces/200/manage/members", shadowOf(controller.get()).nextStartedActivity?.dataString)
        }
    }

    /** A space's phonebook option picks a contact (InviteActivity), whose SMS carries the space's referral link (also when the phone turns as it loads); with no app to pick one, it says so and closes. */
    @Test
    fun aSpacesPhonebookInviteTextsTheReferralLink() {
        Robolectric.setupContentProvider(Contacts::class.java, "test.contacts")
        MainActivityTest.startMainScreen().use { controller ->
            showSpaceInvite()
            val row = { runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == controller.get().getString(R.string.invite_phonebook_title) } }.getOrNull() }
            idleUntil { row() != null }
            // The copy field shows the space's own link, not the network's.
            val link = { runCatching { find(FragmentNavigator.getCurrentFragment().requireView()) { it is TextView && it.text.toString() == "${api.server.baseUrl}join/200?ref=1" } }.getOrNull() }
            idleUntil { link() != null }
            assertTrue(link() != null)
            var tapped: View = row()!!
            while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
            tapped.performClick()
            val invite = Robolectric.buildActivity(InviteActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
            shadowOf(invite.get()).receiveResult(shadowOf(invite.get()).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://test.contacts/1")))
            // Turned as the link loads, it still texts it (made again, it dropped the answer and stayed blank).
            invite.configurationChange(Configuration(invite.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
            idleUntil { invite.get().isFinishing }
            val sms = shadowOf(controller.get()).nextStartedActivity
            assertEquals("smsto:+15550100", sms.dataString)
            // Its text is the space's invite text, as the screen's other options send it (it was the network's).
            assertEquals("Join the Woodworking space with me ${api.server.baseUrl}join/200?ref=1", sms.getStringExtra("sms_body"))
            // With no app to pick a contact, it says so and closes (it crashed the app).
            shadowOf(controller.get().application).checkActivities(true)
            tapped.performClick()
            assertTrue(Robolectric.buildActivity(InviteActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get().isFinishing)
            assertEquals(controller.get().getString(R.string.no_app_available), (ToastUtil.popupWindow!!.contentView as TextView).text.toString())
        }
    }

    /** The phone book, holding one number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
            MatrixCursor(arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)).apply { addRow(arrayOf("+15550100")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Opens space 200, then its invite screen. */
    private fun showSpaceInvite() {
        sendNavigationCommand(NavigateToSpace(200))
        idleUntil { FragmentNavigator.isShowingFragment(SolmeBexFragment::class.java) }
        InviteFragment.createForSpace(200).show()
    }

    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
