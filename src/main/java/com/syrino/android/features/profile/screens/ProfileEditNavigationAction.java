/*
 * Bundles many parameterless actions into one Function0 class, and the lambdaId given at
 * construction picks which one invoke runs. Ids 0, 25 and 27 trigger a back press, 22 shows a new
 * SettingsRootFragment, and 28 plus every id not listed launch the SSO profile dialog. Ids 1–21
 * and 24 do nothing. Id 23 returns a list of integers and id 26 returns a
 * ProfileEditFragmentModel.Factory instead of Unit, so callers must know what their id yields.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl;
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl;
import com.syrino.android.features.profile.viewmodels.ProfileEditFragmentModel;
import com.syrino.android.features.settings.fragments.SettingsRootFragment;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class ProfileEditNavigationAction implements Function0 {
    /**
     * Set once at construction; negative ids and ids above 28 fall to the default branch, which
     * behaves exactly like 28.
     */
    public final int lambdaId;

    public ProfileEditNavigationAction(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // Ids 0, 25 and 27 share this same back press behaviour.
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                return Unit.INSTANCE;
            case 15:
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                return Unit.INSTANCE;
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                // A new SettingsRootFragment is made and shown on every call with this id.
                new SettingsRootFragment().show();
                return Unit.INSTANCE;
            case 23:
                Lazy coverPhotoIds = CoverPhotoDialogKt.coverPhotoIds;
                // Builds a new list of 16 integers on each call, in the order written: the ...545
                // value first, then ...553 through ...560, then ...546 through ...552, so the
                // order is kept as given and not sorted.
                return CollectionsKt.listOf(new Integer[]{Integer.valueOf(2131820545), Integer.valueOf(2131820553), Integer.valueOf(2131820554), Integer.valueOf(2131820555), Integer.valueOf(2131820556), Integer.valueOf(2131820557), Integer.valueOf(2131820558), Integer.valueOf(2131820559), Integer.valueOf(2131820560), Integer.valueOf(2131820546), Integer.valueOf(2131820547), Integer.valueOf(2131820548), Integer.valueOf(2131820549), Integer.valueOf(2131820550), Integer.valueOf(2131820551), Integer.valueOf(2131820552)});
            case 24:
                return Unit.INSTANCE;
            case 25:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 26:
                // Each call builds a new AboutMeServiceImpl and GetAboutMeQuestionsImpl, so two
                // invocations get factories that do not share a service instance.
                AboutMeServiceImpl aboutMeServiceImpl = new AboutMeServiceImpl();
                return new ProfileEditFragmentModel.Factory(new GetAboutMeQuestionsImpl(aboutMeServiceImpl));
            case 27:
                FragmentNavigator.handleBackPressed();
                return Unit.INSTANCE;
            case 28:
                SingleAvatarSize avatarSize = ProfileEditScreenKt.avatarSize;
                Timber.d("Launching SSO Profile Editor...");
                // Logs at debug level through Timber, then creates the dialog with true and shows
                // it right away; the default branch repeats these steps exactly.
                SSOProfileDialog.create(true).show();
                return Unit.INSTANCE;
            default:
                SingleAvatarSize avatarSize2 = ProfileEditScreenKt.avatarSize;
                Timber.d("Launching SSO Profile Editor...");
                SSOProfileDialog.create(true).show();
                return Unit.INSTANCE;
        }
    }
}
