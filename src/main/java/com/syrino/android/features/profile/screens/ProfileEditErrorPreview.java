/*
 * Renders the profile edit screen in its error state as a composable function object, shared
 * through one INSTANCE, that takes the Composer and its changed flags. Each run wraps a new
 * "Failed to load user" throwable and a remembered empty suspend lambda in a UserState.Error. It
 * then passes that state to ProfileEditScreen with a scroll state starting at 0.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileEditErrorPreview implements Function2 {
    public static final ProfileEditErrorPreview INSTANCE = new ProfileEditErrorPreview();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of the flags equal 2 and the composer
        // allows skipping; any other value, such as 0 or 3, runs the body.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1778700226, ((Number) obj2).intValue(), -1, "com.syrino.android.features.profile.screens.ComposableSingletons$ProfileEditScreenKt.lambda-2.<anonymous> (ProfileEditScreen.kt:1145)");
            }
            Throwable e = new Throwable("Failed to load user");
            composer.startReplaceGroup(2137006240);
            Object rememberedValue = composer.rememberedValue();
            // The slot holds the empty marker only on first composition, so later recompositions
            // reuse the same lambda instance.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = EmptySuspendLambdaKt.getEmptySuspendLambda();
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            ProfileEditScreenKt.ProfileEditScreen(new UserState.Error(e, (Function1) rememberedValue), ScrollKt.rememberScrollState(0, composer, 0, 1), null, composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
