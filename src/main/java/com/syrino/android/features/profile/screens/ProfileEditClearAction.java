/*
 * Click actions for the profile edit screen, bound to one User and one boolean MutableState.
 * Variant 0 clears location data and sets the state to false. Variant 1 opens the cover-photo
 * dialog with a UserStateCallback on the same user and state. Any other variant clears personal
 * links and sets the state to true. Writing the MutableState recomposes whatever reads it.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.MutableState;

import com.syrino.android.data.models.User;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditClearAction implements Function0 {
    public final int variant;
    public final User user;
    public final MutableState state;

    public ProfileEditClearAction(User user, MutableState state, int variant) {
        this.variant = variant;
        this.user = user;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        User user = this.user;
        switch (this.variant) {
            case 0:
                SingleAvatarSize singleAvatarSize = ProfileEditScreenKt.avatarSize;
                user.clearLocationData();
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                SingleAvatarSize singleAvatarSize2 = ProfileEditScreenKt.avatarSize;
                Timber.d("Launching Cover Photo Editor...");
                // The state is not written here; it is only handed to the callback together with
                // the user.
                CoverPhotoDialogKt.showCoverPhotoDialog(new UserStateCallback(user, mutableState, 1));
                return Unit.INSTANCE;
            default:
                user.clearPersonalLinks();
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
