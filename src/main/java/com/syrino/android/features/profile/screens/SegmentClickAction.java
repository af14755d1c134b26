/*
 * A click callback that hands one Segment to a function supplied by the caller. It does nothing
 * when the scope's current user is a limited member.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.app.models.spaces.api.Segment;
import com.syrino.android.app.scope.MNUserScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SegmentClickAction implements Function0<Unit> {
    public final int variant;
    public final MNUserScope userScope;
    public final Function1<? super Segment, Unit> callback;
    public final Segment segment;

    public SegmentClickAction(MNUserScope userScope, Function1<? super Segment, Unit> callback, Segment segment, int variant) {
        this.variant = variant;
        this.userScope = userScope;
        this.callback = callback;
        this.segment = segment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Both call sites share the same behaviour: limited members cannot open a segment.
        switch (this.variant) {
            case 0:
                // Membership is read from the user scope at click time, not at construction. A
                // user whose status changes after the action is built therefore gets the newer
                // rule.
                if (!this.userScope.getUser().isLimitedMember()) {
                    this.callback.invoke(this.segment);
                }
                return Unit.INSTANCE;
            default:
                if (!this.userScope.getUser().isLimitedMember()) {
                    this.callback.invoke(this.segment);
                }
                return Unit.INSTANCE;
        }
    }
}
