/*
 * A restart callback shared by several screens. It keeps one receiver typed as Object and a
 * changed mask. On invoke it casts the receiver to the type its variant expects and calls that
 * composable again. Variants 0, 2, 3, 5 and 6 re-run a fragment's TitleComponentSlot, 1 re-runs
 * ProfileEditUserSection for a User, and 4 re-runs PlanEmbeddedLinkContent. Any other value
 * re-runs a BaseSmallDialog's Content.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.syrino.android.data.models.User;
import com.syrino.android.features.cheers.screens.CheeredByFragment;
import com.syrino.android.features.location.screens.LocationDrilldownFragment;
import com.syrino.android.features.settings.fragments.BaseComposeSettingsFragment;
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment;
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarSize;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkComponentKt;
import com.syrino.android.ui.compose.components.milerix.plan.PlanEmbeddedLinkModel;
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileComposableLambda implements Function2 {
    public final int variant;
    /**
     * The receiver's runtime type must match the cast its variant makes. A mismatch fails with
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object receiver;
    public final int changed;

    /**
     * changed is the mask from the call that created this callback. Every branch ORs in bit 0 and
     * passes the result through updateChangedFlags before calling again.
     */
    public ProfileComposableLambda(Object receiver, int changed, int variant) {
        this.variant = variant;
        this.receiver = receiver;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Each variant restarts a different composable with the captured receiver.
        switch (this.variant) {
            case 0:
                ((ProfileEditFragment) this.receiver).TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                SingleAvatarSize singleAvatarSize = ProfileEditScreenKt.avatarSize;
                ProfileEditScreenKt.ProfileEditUserSection((User) this.receiver, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((BaseComposeSettingsFragment) this.receiver).TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                ((SettingsPrivateResponsesFragment) this.receiver).TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                PlanEmbeddedLinkComponentKt.PlanEmbeddedLinkContent((PlanEmbeddedLinkModel) this.receiver, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((CheeredByFragment) this.receiver).TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((LocationDrilldownFragment) this.receiver).TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // The default branch catches variant 7 and also any unlisted value, so an unknown
            // variant still tries the BaseSmallDialog cast.
            default:
                ((BaseSmallDialog) this.receiver).Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
