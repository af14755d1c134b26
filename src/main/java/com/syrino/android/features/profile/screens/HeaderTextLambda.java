/*
 * Holds every argument of one HeaderText call so the Compose runtime can call it again when its
 * scope is invalidated. The boxed invoke unwraps the Integer and hands off to the primitive
 * overload. That overload re-issues the call with the same text, modifier, spacing and content
 * slot.
 */
package com.syrino.android.features.profile.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.syrino.android.app.models.strings.MNString;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderTextLambda implements Function2<Composer, Integer, Unit> {
    public final int changed;
    /**
     * The content slot is passed on untouched to HeaderText and is never invoked here.
     */
    public final Function2<? super Composer, ? super Integer, Unit> content;
    public final int defaultFlags;
    public final Modifier modifier;
    public final float spacing;
    public final MNString text;

    /**
     * The constructor order (text, modifier, spacing, content, changed, defaultFlags) follows the
     * argument order of HeaderText_942rkJo. Its trailing two ints receive changed and
     * defaultFlags.
     */
    public HeaderTextLambda(MNString text, Modifier modifier, float spacing, Function2<? super Composer, ? super Integer, Unit> content, int changed, int defaultFlags) {
        this.text = text;
        this.modifier = modifier;
        this.spacing = spacing;
        this.content = content;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The incoming int is ignored; the captured flags are used instead. Setting bit 0 forces
        // the restarted call to recompose, and defaultFlags is passed on unchanged.
        SharedProfileComposablesKt.HeaderText_942rkJo(this.text, this.modifier, this.spacing, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
    }
}
