/*
 * Wraps a profile state and a custom field as a no-argument callback. When invoked, it asks the
 * state's edit-click handler to open editing at that field's entry. The variant only chooses among
 * branches that currently do the same thing.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.features.customfields.models.CustomField;
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget;
import com.syrino.android.features.profile.models.PersonState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CustomFieldEditAction implements Function0<Unit> {
    public final int variant;
    public final PersonState.Success state;
    public final CustomField field;

    /**
     * The variant is kept only to pick a switch branch. Any value other than 0 or 1 falls through
     * to the default branch.
     */
    public CustomFieldEditAction(PersonState.Success state, CustomField field, int variant) {
        this.variant = variant;
        this.state = state;
        this.field = field;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Every call site opens the profile editor scrolled to this custom field.
        switch (this.variant) {
            case 0:
                // The answer id is null, so only the field id is targeted.
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
            // This is the same call as case 0. Editing one branch changes only the callers that
            // were built with that variant.
            case 1:
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
            default:
                this.state.getOnEditClick().invoke(new ProfileEditScrollTarget.CustomField(Long.valueOf(this.field.getId()), null));
                return Unit.INSTANCE;
        }
    }
}
