package com.syrino.android.features.profile.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarState
import com.syrino.android.ui.compose.components.image.ImageModel

/** The member's avatar in the profile's top bar (Java reads it as getAvatarSize(): the editor's file holds an avatarSize too). */
@get:JvmName("getAvatarSize")
val profileAvatarSize = SingleAvatarSize.SMALL

/** The profile's top bar, as tall as [toolbarState] is now: the member's avatar and name. */
@Composable
fun MNUserScope.ProfileScreenTopBar(toolbarState: CollapsingToolbarState) {
    val height = with(LocalDensity.current) { toolbarState.height.toDp() }
    Row(Modifier.fillMaxWidth().height(height).background(MNTheme.colors.surface).padding(MNTheme.spaces.spacing200),
        Arrangement.spacedBy(MNTheme.spaces.spacing150), Alignment.Bottom) {
        user.avatarUrl?.takeIf { it.isNotEmpty() }?.let {
            SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(it)), BasicSingleAvatarStyle(profileAvatarSize))
        }
        BasicText("${user.firstName} ${user.lastName}", style = MNTheme.typography.heading1.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    }
}

/** Follows or unfollows the member: the word says which a tap does. */
@Composable
fun FollowButton(state: FollowButtonState, modifier: Modifier) {
    BasicText(stringResource(if (state.isFollowing) R.string.profile_unfollow else R.string.profile_follow),
        modifier.clickable(onClick = state.onClick).padding(MNTheme.spaces.spacing100),
        style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerTheme).toTextStyle())
}

/** The member's profile under the top bar: their mini bio and introduction (tagged as their sections), custom field answers, links, people graph and a line opening their events; on their own profile, a line that opens the editor, on another's one that sends them a gift. */
@Composable
fun MNUserScope.ProfileScreenContent(state: PersonState.Success) {
    Column(Modifier.padding(MNTheme.spaces.spacing200), Arrangement.spacedBy(MNTheme.spaces.spacing100)) {
        listOf(user.miniBio to 1, user.introductionText to 4).filter { it.first.isNotBlank() }.forEach { (text, tag) ->
            @Suppress("UNCHECKED_CAST")
            BasicText(text, Modifier.semantics(properties = ProfileScreenCallbacks(tag) as SemanticsPropertyReceiver.() -> Unit),
                style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
        }
        CustomFieldAnswers(state)
        if (state.person.personalLinks.isNotEmpty()) HostedContent(PersonalLinksLambda(state.person))
        HostedContent(PeopleGraphLambda(state.person))
        BasicText(stringResource(R.string.profile_events), Modifier.clickable { MemberEventsListFragment().also { it.arguments = bundleOf("user" to user) }.show() },
            style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        if (state.person.isCurrentUser) {
            BasicText(stringResource(R.string.profile_edit_title), Modifier.clickable { state.onEditClick(ProfileEditScrollTarget.None) },
                style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        } else BasicText(stringResource(R.string.send_gift_send), Modifier.clickable {
            FragmentNavigator.showDialog(SendGiftDialog().apply { arguments = bundleOf("recipient" to PersonThinData(user.id, user.firstName, user.lastName)) })
        }, style = MNTheme.typography.heading3.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
    }
}

/** Runs a content lambda ([PersonalLinksLambda], [PeopleGraphLambda]) in its own group here. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun HostedContent(lambda: Function2<*, *, *>) { (lambda as (Composer, Int) -> Any?)(currentComposer, 0) }
