package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for two composables on the same YourProfileFragment, chosen by variant.
 */
public final class FragmentSlotLambda implements Function2<Composer, Integer, Unit> {
    public final int variant;
    public final YourProfileFragment fragment;
    public final int changed;

    public FragmentSlotLambda(YourProfileFragment fragment, int changed, int variant) {
        this.variant = variant;
        this.fragment = fragment;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The incoming int is ignored; recomposition uses the captured changed with bit 0 set so
        // the restarted composable does not skip.
        YourProfileFragment yourProfileFragment = this.fragment;
        // Restarts either the screen content or the title slot composable.
        switch (this.variant) {
            case 0:
                yourProfileFragment.ProfileContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return;
            default:
                yourProfileFragment.TitleComponentSlot(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return;
        }
    }
}
