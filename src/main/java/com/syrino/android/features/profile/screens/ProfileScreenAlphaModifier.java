/*
 * Modifier function used through a conditional helper: given the receiver Modifier, the Composer
 * and a boxed changed value, it returns the receiver with alpha 0 added. The element becomes
 * invisible but keeps its place in layout.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;

import modifiers.ComposedModifierHelper;

import kotlin.jvm.functions.Function3;

public final class ProfileScreenAlphaModifier implements Function3 {
    public static final ProfileScreenAlphaModifier INSTANCE = new ProfileScreenAlphaModifier();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Modifier composed = (Modifier) obj;
        Composer composer = (Composer) obj2;
        int changed = ComposedModifierHelper.beginConditional((Number) obj3, composed, "$this$conditional", composer, -1731774678);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1731774678, changed, -1, "com.syrino.android.features.profile.screens.ProfileScreen.<anonymous>.<anonymous> (ProfileScreen.kt:338)");
        }
        Modifier alpha = AlphaKt.alpha(composed, 0.0f);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // beginConditional is the only earlier keyed call on the composer here, so this group end
        // must stay paired with it.
        composer.endReplaceGroup();
        return alpha;
    }
}
