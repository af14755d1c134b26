/*
 * Renders a small cover-photo dialog as a composable body with no captured state, so one shared
 * INSTANCE serves every use. On first composition it builds the dialog with a PreviewNoOpCallback,
 * stores it in the composer's slot table and draws its Content. Later recompositions reuse the
 * stored dialog.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.syrino.android.ui.dialogs.compose.SmallDialog;

import drawer.PreviewNoOpCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CoverPhotoDialogLambda implements Function2 {
    public static final CoverPhotoDialogLambda INSTANCE = new CoverPhotoDialogLambda();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The body is skipped when the low two bits of the changed flags equal 2 and the composer
        // allows skipping. There are no inputs here that could have changed.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1511358022, intValue, -1, "com.syrino.android.features.profile.screens.ComposableSingletons$CoverPhotoDialogKt.lambda-1.<anonymous> (CoverPhotoDialog.kt:225)");
            }
            composer.startReplaceGroup(-670011819);
            Object rememberedValue = composer.rememberedValue();
            // Empty marks the first pass at this slot, and only then is the dialog built, so
            // repeated recompositions never rebuild it.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = CoverPhotoDialogKt.buildCoverPhotoDialog(new PreviewNoOpCallback(12));
                composer.updateRememberedValue(rememberedValue);
            }
            SmallDialog smallDialog = (SmallDialog) rememberedValue;
            composer.endReplaceGroup();
            smallDialog.Content(composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
