/*
 * Draws the profile editor's body from a UserState. An error state shows a retry line. A loaded
 * state goes through ProfileEditSuccessScreen into ProfileEditContent, a scrolling column whose
 * text fields edit TextFieldStates owned by UserState.Success, so typed text lives in the state
 * object rather than in the composition. The location and custom field sections watch the state's
 * scroll target and, once laid out, bring themselves into view and report it with onScrolled. The
 * previews wrap these bodies in the light theme.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.findFragment
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.avatar.single.BasicSingleAvatarStyle
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarComponent
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import kotlinx.coroutines.flow.drop

/** The member's avatar at the top of the editor. */
@JvmField
val avatarSize = SingleAvatarSize.SMALL

/** The member the editor's previews show. */
@JvmField
val previewUser = User().apply { firstName = "First"; lastName = "Last"; miniBio = "Mini bio"; introductionText = "Introduction" }

/** The profile editor's body: the member's avatar, names and texts to edit (with the About Me generator entry), or the load failure with a retry. */
@Composable
fun ProfileEditScreen(userState: UserState, scrollState: ScrollState, modifier: Modifier = Modifier) {
    when (userState) {
        is UserState.Success -> ProfileEditSuccessScreen(userState, scrollState, modifier)
        is UserState.Error -> {
            // The scope belongs to this branch's place in the composition, so a retry still
            // running is cancelled if the state stops being Error and this branch leaves.
            val scope = rememberCoroutineScope()
            Column(modifier.padding(MNTheme.spaces.spacing200)) {
                BasicText(stringResource(R.string.profile_edit_load_failed), style = MNTheme.typography.body.toTextStyle())
                // clickable comes before padding, so the tappable area includes the spacing100
                // padding around the word.
                BasicText(stringResource(R.string.retry), Modifier.clickable { scope.launch { userState.onRetry() } }.padding(MNTheme.spaces.spacing100),
                    style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
            }
        }
    }
}

/** The loaded editor in [modifier]'s place. */
@Composable
fun ProfileEditSuccessScreen(userState: UserState.Success, scrollState: ScrollState, modifier: Modifier = Modifier) {
    // The caller's modifier sizes and places the Box, and the content is drawn inside it.
    Box(modifier) { ProfileEditContent(userState, scrollState) }
}

/** The loaded editor's scrolling content: the member, the cover photo entry (its dialog's pick is kept for Save), their texts, the About Me generator entry, their location and their custom field answers. */
@Composable
fun ProfileEditContent(userState: UserState.Success, scrollState: ScrollState) {
    val scope = rememberCoroutineScope()
    // A plain remember, so the flag lasts across recompositions but is lost when this content
    // leaves the composition; ProfileEditClearAction receives the holder itself.
    val coverPhotoPicked = remember { mutableStateOf(false) }
    // verticalScroll is applied before padding, so the padding scrolls with the content. The
    // ScrollState comes from the caller, which therefore owns the scroll position.
    Column(Modifier.verticalScroll(scrollState).padding(MNTheme.spaces.spacing200)) {
        ProfileEditUserSection(userState.user)
        BasicText(stringResource(R.string.cover_photo_dialog_title),
            Modifier.clickable { ProfileEditClearAction(userState.user, coverPhotoPicked, 1).invoke() }.padding(vertical = MNTheme.spaces.spacing100),
            style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        // The four fields are in the same order ProfileEditFragment uses when it saves their
        // texts: first name, last name, mini bio, introduction.
        EditField(R.string.profile_edit_first_name, userState.user, userState.fields.firstName)
        EditField(R.string.profile_edit_last_name, userState.user, userState.fields.lastName)
        EditField(R.string.profile_edit_mini_bio, userState.user, userState.fields.miniBio)
        EditField(R.string.profile_edit_introduction, userState.user, userState.fields.introduction)
        // The generator's click runs as a coroutine in this content's scope, so leaving the
        // composition cancels it.
        BasicText(stringResource(R.string.generate_introduction),
            Modifier.clickable { scope.launch(block = AboutMeClickSuspendLambda(userState.generatedAboutMe)) }.padding(vertical = MNTheme.spaces.spacing100),
            style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
        LocationField(userState)
        // These calls have no key, so each custom field is matched to its state by position in the
        // list. The remember(field) below starts a fresh text state when a different field lands
        // in that position.
        userState.customFields.forEach { CustomFieldEditField(it, userState) }
    }
}

/** One custom field's answer, kept as it is typed (CustomFieldTextUpdater) until Save; brought into view and focused when it is the scroll target. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CustomFieldEditField(field: CustomField, userState: UserState.Success) {
    // Seeded once from textAnswer; it is rebuilt only when a different field value is passed in.
    val state = remember(field) { TextFieldState(field.textAnswer) }
    val requester = remember { BringIntoViewRequester() }
    val focus = remember { FocusRequester() }
    // snapshotFlow first emits the current text. drop(1) skips that value, so only real edits
    // reach CustomFieldTextUpdater.
    LaunchedEffect(state) { snapshotFlow { state.text }.drop(1).collect { CustomFieldTextUpdater(field, userState.user)(it) } }
    // Becomes true on the first placement. Because it is a key of the effect below, that effect
    // runs again once the field has a layout to bring into view.
    var placed by remember { mutableStateOf(false) }
    LaunchedEffect(userState.scrollTarget, placed) {
        // Compared with ==, so the target must equal a CustomField built from this field's id;
        // None and LocationPicker never match.
        if (placed && userState.scrollTarget.target == ProfileEditScrollTarget.CustomField(field.id)) {
            requester.bringIntoView()
            focus.requestFocus()
            // Called only after both the scroll and the focus request finish, so an effect
            // cancelled during bringIntoView never reports the target as scrolled.
            userState.scrollTarget.onScrolled()
        }
    }
    BasicText(stringResource(R.string.profile_edit_custom_field), Modifier.padding(top = MNTheme.spaces.spacing150), style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
    // The requesters are attached to the text field itself, so the field and its border are what
    // gets brought into view and focused.
    BasicTextField(state, Modifier.onPlaced { placed = true }.bringIntoViewRequester(requester).focusRequester(focus).fillMaxWidth().border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100),
        textStyle = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}

/** The member's location: a tap opens the location drill-down (ProfileEditFragment.pickLocation), Clear takes it off (ProfileEditClearAction 0); Save keeps either. Brought into view when it is the scroll target. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LocationField(userState: UserState.Success) {
    val user = userState.user
    val view = LocalView.current
    val requester = remember { BringIntoViewRequester() }
    var placed by remember { mutableStateOf(false) }
    LaunchedEffect(userState.scrollTarget, placed) {
        // Only the type is checked, unlike the custom fields, which match by id.
        if (placed && userState.scrollTarget.target is ProfileEditScrollTarget.LocationPicker) { requester.bringIntoView(); userState.scrollTarget.onScrolled() }
    }
    // Read from user.location only at first composition and not keyed. Later changes to
    // user.location do not update it; Clear passes this holder to ProfileEditClearAction.
    val hasLocation = remember { mutableStateOf(!user.location.isNullOrEmpty()) }
    BasicText(stringResource(R.string.profile_edit_location), Modifier.padding(top = MNTheme.spaces.spacing150), style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
    // For example, a null or empty location makes hasLocation false, so the prompt shows instead.
    // findFragment walks up the view tree and throws if this view is not inside a
    // ProfileEditFragment.
    BasicText(user.location.takeIf { hasLocation.value } ?: stringResource(R.string.location_prompt_add), Modifier.onPlaced { placed = true }.bringIntoViewRequester(requester).clickable { view.findFragment<ProfileEditFragment>().pickLocation() }
        .padding(vertical = MNTheme.spaces.spacing100), style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    // Clear appears only while hasLocation is true.
    if (hasLocation.value) BasicText(stringResource(R.string.profile_edit_location_clear), Modifier.clickable { ProfileEditClearAction(user, hasLocation, 0).invoke() },
        style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.headerThemeOnSurface).toTextStyle())
}

/** The member's avatar; a tap opens the avatar photo editor (ProfileActionRouter 0). */
@Composable
fun ProfileEditUserSection(user: User) {
    UserAvatar(user) { ProfileActionRouter(0)() }
}

@Composable
private fun EditField(label: Int, user: User, state: TextFieldState) {
    // The label is drawn above the field, with spacing150 separating it from the field before.
    BasicText(stringResource(label), Modifier.padding(top = MNTheme.spaces.spacing150), style = MNTheme.typography.heading4.copyWithColor(MNTheme.colors.textSecondary).toTextStyle())
    UserTextField(user, state)
}

/** One of [user]'s texts, edited in [state]. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun UserTextField(user: User, state: TextFieldState) {
    BasicTextField(state, Modifier.fillMaxWidth().border(1.dp, MNTheme.colors.border).padding(MNTheme.spaces.spacing100),
        textStyle = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
}

/** The previews' bodies ([ProfileEditErrorPreview], [ProfileEditSuccessPreview]) in the light theme. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun ProfileEditPreview(body: Function2<*, *, *>) = MNTheme(darkMode = false) { (body as (Composer, Int) -> Any?)(currentComposer, 0) }

@Composable
fun ProfileEditScreenFirstPreview() = ProfileEditPreview(ProfileEditErrorPreview.INSTANCE)

@Composable
fun ProfileEditScreenSecondPreview() = ProfileEditPreview(ProfileEditSuccessPreview)

/** The member's avatar; a tap calls [onClick]. */
@Composable
fun UserAvatar(user: User, onClick: () -> Unit) {
    // A null avatar URL is passed on as an empty string.
    SingleAvatarComponent(SingleAvatarModel(ImageModel.simpleAvatarImageModel(user.avatarUrl.orEmpty())), BasicSingleAvatarStyle(avatarSize), Modifier.clickable(onClick = onClick))
}
