/*
 * Supplies the two composable slots of ProfileEditFragment: variant 0 draws the edit screen body
 * and any other variant draws the title bar. Both bodies skip when nothing changed and wrap their
 * work in trace events only while tracing is on. The body reads the user state and scroll state
 * from the fragment's view model each time it runs. The title bar combines two shared singleton
 * lambdas with a remembered actions lambda bound to the fragment.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.ui.compose.components.title.ColorStyle;
import com.syrino.android.ui.compose.components.title.TitleComponentKt;
import com.syrino.android.ui.compose.components.title.TitleModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ProfileEditSlotLambda implements Function2 {
    public final int variant;
    public final ProfileEditFragment fragment;

    public ProfileEditSlotLambda(ProfileEditFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Variant 0 renders the screen body, any other the title bar.
        switch (this.variant) {
            case 0:
                // When the low two bits equal 2 and the composer is skipping, the inputs are
                // unchanged, so the previous output is kept.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(217794869, intValue, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.Screen.<anonymous> (ProfileEditFragment.kt:217)");
                    }
                    // The view model is fetched twice, once for the user state and once for the
                    // scroll state, both from the same fragment.
                    ProfileEditScreenKt.ProfileEditScreen(this.fragment.getViewModel().getUserState(), this.fragment.getViewModel().getScrollState(), null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1193353421, intValue, -1, "com.syrino.android.features.profile.screens.ProfileEditFragment.TitleComponentSlot.<anonymous> (ProfileEditFragment.kt:150)");
                    }
                    // A new TitleModel is built on every run of this branch. The actions block is
                    // wrapped by rememberComposableLambda under a fixed key, so the same
                    // composable lambda object is reused across recompositions.
                    TitleComponentKt.TitleComponent(new TitleModel(false, ColorStyle.SEMANTIC), null, ComposableSingletons$ProfileEditFragmentKt.INSTANCE.getLambda_1$app_mindguruRelease(), ComposableSingletons$ProfileEditFragmentKt.INSTANCE.getLambda_2$app_mindguruRelease(), (Function3) ComposableLambdaKt.rememberComposableLambda(-915151793, true, new ProfileEditTitleActionsLambda(this.fragment), composer, 54), null, null, composer, 28032, 98);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
