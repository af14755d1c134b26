package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;

import com.syrino.android.app.theme.MNTheme;

import kotlin.jvm.functions.Function2;

/**
 * Supplies the theme's surface color to the profile screen.
 */
public final class ProfileScreenSurfaceColor implements Function2 {
    public static final ProfileScreenSurfaceColor INSTANCE = new ProfileScreenSurfaceColor();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Number number = (Number) obj2;
        // Uses the same key -1056427014 as the trace below. It must stay paired with the
        // endReplaceGroup before the return.
        composer.startReplaceGroup(-1056427014);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1056427014, number.intValue(), -1, "com.syrino.android.features.profile.screens.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:357)");
        }
        long surface_0d7_KjU = MNTheme.INSTANCE.getColors(composer, 6).getSurface_0d7_KjU();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        // Color is an inline value class over a long, so it is boxed to return through the generic
        // Function2 interface.
        return Color.box_impl(surface_0d7_KjU);
    }
}
