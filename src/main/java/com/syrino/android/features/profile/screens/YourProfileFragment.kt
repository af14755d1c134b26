package com.syrino.android.features.profile.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import app.actions6.NavigationAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.badges.screens.BadgeListFragment
import com.syrino.android.features.bottomtabs.api.ProfileNavigation
import com.syrino.android.features.gamification.screens.GiftTransactionsFragment
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** The profile tab's first screen: the member's own profile, loaded again each time it shows (an empty custom field answer's button opens the editor at that field, their location the editor at its location picker, NavigationAction 12); its last lines open the editor, the personal links editor, the member's posts and their saved posts (ProfileActionRouter 1, 7, 8), the network's badges and the member's gifts. */
@ProfileNavigation
class YourProfileFragment : FullComposeFragment() {
    private var user by mutableStateOf(User.current())

    @Composable
    override fun Header() = TitleComponentSlot()

    @Composable
    override fun Body() = ProfileContent()

    @Composable
    fun TitleComponentSlot() {
        AndroidView({ titleView(R.string.profile_title) }, Modifier.fillMaxWidth())
    }

    /** The member's names, mini bio, introduction, custom field answers and location. */
    @Composable
    fun ProfileContent() {
        LaunchedEffect(Unit) { User.current().refresh(false, MNConsumer { user = it }) }
        Column(Modifier.verticalScroll(rememberScrollState()).padding(MNTheme.spaces.spacing200)) {
            BasicText("${user.firstName} ${user.lastName}", style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            listOf(user.miniBio, user.introductionText).filter { it.isNotBlank() }.forEach {
                BasicText(it, style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
            }
            CustomFieldAnswers(remember(user.id) { PersonState.Success(Person(user.id, user.firstName, user.lastName, user.avatarUrl)) { ProfileEditFragment.create(it).show() } })
            // Their location (or its prompt) opens the editor at its location picker.
            BasicText(user.location?.takeIf { it.isNotEmpty() } ?: stringResource(R.string.location_prompt_add), Modifier.clickable { NavigationAction(12).run() },
                style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
            BasicText(stringResource(R.string.profile_edit_title), Modifier.clickable { ProfileEditFragment.create().show() },
                style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
            listOf(R.string.personal_links_title to ProfileActionRouter(1), R.string.member_feed_title to ProfileActionRouter(7), R.string.saved_posts_title to ProfileActionRouter(8),
                R.string.badge_list_title to { BadgeListFragment().show() }, R.string.gift_transactions_title to { GiftTransactionsFragment().show() }).forEach { (title, open) ->
                BasicText(stringResource(title), Modifier.clickable { open() },
                    style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
            }
        }
    }

    companion object
}
