/*
 * Lays out a person's personal links in a wrapping FlowRow with theme spacing. The row content is
 * a PersonComposableLambda for the captured person, wrapped by rememberComposableLambda so the
 * same composable lambda object is reused across recompositions.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrino.android.app.theme.MNTheme;
import com.syrino.android.data.models.Person;

import content.PersonComposableLambda;
import modifiers.ComposedModifierHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PersonalLinksLambda implements Function2<Composer, Integer, Unit> {
    public final Person person;

    public PersonalLinksLambda(Person person) {
        this.person = person;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The body is skipped when the low two bits of the flags equal 2 and the composer reports
        // it can skip, since nothing needs redrawing.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(344032960, i, -1, "com.syrino.android.features.profile.screens.PersonalLinks.<anonymous> (ProfileScreen.kt:1837)");
            }
            Arrangement arrangement = Arrangement.INSTANCE;
            MNTheme theme = MNTheme.INSTANCE;
            // The second and third arguments come from identical themedSpacing calls, so the gaps
            // between links are the same in both directions. The content lambda is remembered
            // under a fixed key with tracking turned on.
            FlowLayoutKt.FlowRow(null, ComposedModifierHelper.themedSpacing(theme, composer, 6, arrangement), ComposedModifierHelper.themedSpacing(theme, composer, 6, arrangement), 0, 0, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-507664859, true, new PersonComposableLambda(this.person, 17), composer, 54), composer, 1572864, 57);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
