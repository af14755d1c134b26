/*
 * Embeds a PeopleGraphComponent view for one person inside Compose through AndroidView. Three
 * remembered slots keep work out of recomposition. The component is created once from the captured
 * person, and the factory and update functions are rebuilt only when that component instance
 * changes. Both functions are PeopleGraphViewLambda instances bound to the same component and told
 * apart by variants 0 and 1. AndroidView uses the first to create the view and the second to
 * update it.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.syrino.android.data.models.Person;
import com.syrino.android.features.peopleexplorer.components.PeopleGraphComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PeopleGraphLambda implements Function2 {
    public final Person person;

    public PeopleGraphLambda(Person person) {
        this.person = person;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // With unchanged inputs and a composer that can skip, the body is skipped and the existing
        // embedded view stays as it is.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1658382585, intValue, -1, "com.syrino.android.features.profile.screens.Profile.<anonymous>.<anonymous> (ProfileScreen.kt:593)");
            }
            composer.startReplaceGroup(1849154249);
            Person person = this.person;
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // This remember has no key, so the component is built from the person seen at the
            // first composition of this slot. A later change of the captured person does not
            // rebuild it.
            if (rememberedValue == companion.getEmpty()) {
                rememberedValue = PeopleGraphComponent.Companion.create(person);
                composer.updateRememberedValue(rememberedValue);
            }
            PeopleGraphComponent peopleGraphComponent = (PeopleGraphComponent) rememberedValue;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849159917);
            boolean changedInstance = composer.changedInstance(peopleGraphComponent);
            Object rememberedValue2 = composer.rememberedValue();
            // changedInstance compares by reference, so a new component yields a new function. The
            // Empty check covers the first composition, when nothing is stored yet.
            if (changedInstance || rememberedValue2 == companion.getEmpty()) {
                rememberedValue2 = new PeopleGraphViewLambda(peopleGraphComponent, 0);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function1 factory = (Function1) rememberedValue2;
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849165490);
            boolean changedInstance2 = composer.changedInstance(peopleGraphComponent);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue3 == companion.getEmpty()) {
                rememberedValue3 = new PeopleGraphViewLambda(peopleGraphComponent, 1);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function1 update = (Function1) rememberedValue3;
            composer.endReplaceGroup();
            AndroidView_androidKt.AndroidView(factory, null, update, composer, 0, 2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
