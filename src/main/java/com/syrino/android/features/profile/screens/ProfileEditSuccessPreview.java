package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.google.android.gms.internal.icing.a_2;
import com.syrino.android.data.models.User;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.GeneratedAboutMeState;
import com.syrino.android.features.profile.models.ProfileEditTextFields;
import com.syrino.android.features.profile.models.ScrollTargetState;
import com.syrino.android.features.profile.models.UserState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import drawer.AppActions;
import drawer.HeaderSemanticsBlock;

/**
 * Preview content that shows the edit screen in its success state, built from previewUser with
 * placeholder callbacks.
 */
public final class ProfileEditSuccessPreview implements Function2 {
    public static final ProfileEditSuccessPreview INSTANCE = new ProfileEditSuccessPreview();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-571017046, ((Number) obj2).intValue(), -1, "com.syrino.android.features.profile.screens.ComposableSingletons$ProfileEditScreenKt.lambda-3.<anonymous> (ProfileEditScreen.kt:1159)");
            }
            User user = ProfileEditScreenKt.previewUser;
            composer.startReplaceGroup(-650399455);
            // Remembered values are matched by position within their group. Adding, removing or
            // reordering these blocks changes which stored object each read gets back.
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = new HeaderSemanticsBlock(13);
                composer.updateRememberedValue(rememberedValue);
            }
            Function1 function1 = (Function1) rememberedValue;
            Object rememberedValue2 = a_2.g(composer, -650397983);
            if (rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new HeaderSemanticsBlock(14);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 function14 = (Function1) rememberedValue2;
            Object rememberedValue3 = a_2.g(composer, -650396639);
            if (rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new AppActions(29);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function0 function0 = (Function0) rememberedValue3;
            composer.endReplaceGroup();
            ProfileEditScrollTarget.None none = ProfileEditScrollTarget.None.INSTANCE;
            composer.startReplaceGroup(-650391615);
            Object rememberedValue4 = composer.rememberedValue();
            if (rememberedValue4 == companion.getEmpty()) {
                rememberedValue4 = new ScrollTargetLambda(1, null);
                composer.updateRememberedValue(rememberedValue4);
            }
            composer.endReplaceGroup();
            // Starts with no scroll target.
            ScrollTargetState scrollTargetState = new ScrollTargetState(none, (Function1) rememberedValue4);
            composer.startReplaceGroup(-650388319);
            Object rememberedValue5 = composer.rememberedValue();
            if (rememberedValue5 == companion.getEmpty()) {
                rememberedValue5 = new EmptySuspendLambda(1, null);
                composer.updateRememberedValue(rememberedValue5);
            }
            composer.endReplaceGroup();
            GeneratedAboutMeState.Default default_ = new GeneratedAboutMeState.Default((Function1) rememberedValue5);
            composer.startReplaceGroup(-650384771);
            // The text states are created once from previewUser and reused on later
            // recompositions, so text typed in the preview is kept.
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == companion.getEmpty()) {
                // Default mask 2 marks the second constructor parameter as defaulted. The 0L
                // passed is ignored and the default selection applies. The same holds for the next
                // three states.
                rememberedValue6 = new TextFieldState(ProfileEditScreenKt.previewUser.getFirstName(), 0L, 2, null);
                composer.updateRememberedValue(rememberedValue6);
            }
            TextFieldState textFieldState = (TextFieldState) rememberedValue6;
            Object rememberedValue7 = a_2.g(composer, -650380260);
            if (rememberedValue7 == companion.getEmpty()) {
                rememberedValue7 = new TextFieldState(ProfileEditScreenKt.previewUser.getLastName(), 0L, 2, null);
                composer.updateRememberedValue(rememberedValue7);
            }
            TextFieldState textFieldState2 = (TextFieldState) rememberedValue7;
            Object rememberedValue8 = a_2.g(composer, -650375813);
            if (rememberedValue8 == companion.getEmpty()) {
                rememberedValue8 = new TextFieldState(ProfileEditScreenKt.previewUser.getMiniBio(), 0L, 2, null);
                composer.updateRememberedValue(rememberedValue8);
            }
            TextFieldState textFieldState3 = (TextFieldState) rememberedValue8;
            Object rememberedValue9 = a_2.g(composer, -650371388);
            if (rememberedValue9 == companion.getEmpty()) {
                rememberedValue9 = new TextFieldState(ProfileEditScreenKt.previewUser.getIntroductionText(), 0L, 2, null);
                composer.updateRememberedValue(rememberedValue9);
            }
            TextFieldState textFieldState4 = (TextFieldState) rememberedValue9;
            composer.endReplaceGroup();
            // The four states go in the order they were built: first name, last name, mini bio,
            // introduction.
            ProfileEditTextFields fields = new ProfileEditTextFields(textFieldState, textFieldState2, textFieldState3, textFieldState4);
            // Mask 4 again leaves the null third argument at its default, and scrolling starts at
            // 0.
            ProfileEditScreenKt.ProfileEditSuccessScreen(new UserState.Success(user, function1, function14, function0, scrollTargetState, default_, fields), ScrollKt.rememberScrollState(0, composer, 0, 1), null, composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
