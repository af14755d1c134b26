/*
 * Returns Boolean.TRUE when the editor action matched and was acted on, and FALSE otherwise,
 * including for a null action id. The edit and event arguments are only cast and never read, so
 * they must be an EditModel and a KeyEvent, or null.
 */
package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel;

/**
 * Editor-action handler for a three-field form. Variants 0 and 1 move focus to the next field on
 * Next, and any other variant submits on Done.
 */
public final class ProfileKeyHandler implements MNTriResponder {
    public final int variant;
    public final ExternalAccountManagementFragmentModel model;

    public ProfileKeyHandler(ExternalAccountManagementFragmentModel model, int variant) {
        this.variant = variant;
        this.model = model;
    }

    @Override // com.syrino.android.app.callbacks.MNTriResponder
    public final Object accept(Object edit, Object actionId, Object event) {
        Boolean handled;
        switch (this.variant) {
            case 0:
                EditModel editModel = (EditModel) edit;
                Integer num = (Integer) actionId;
                KeyEvent keyEvent = (KeyEvent) event;
                // For example, actionId IME_ACTION_NEXT gives TRUE and moves focus to secondInput,
                // while IME_ACTION_DONE gives FALSE and leaves focus where it is.
                handled = (num == null || num.intValue() != EditorInfo.IME_ACTION_NEXT) ? Boolean.FALSE : Boolean.TRUE;
                if (handled.booleanValue()) {
                    this.model.secondInput.requestFocus();
                }
                return handled;
            case 1:
                EditModel editModel2 = (EditModel) edit;
                Integer num2 = (Integer) actionId;
                KeyEvent keyEvent2 = (KeyEvent) event;
                // Same check as variant 0, but the focus target is thirdInput, so Next moves on to
                // the last field.
                handled = (num2 == null || num2.intValue() != EditorInfo.IME_ACTION_NEXT) ? Boolean.FALSE : Boolean.TRUE;
                if (handled.booleanValue()) {
                    this.model.thirdInput.requestFocus();
                }
                return handled;
            default:
                EditModel editModel3 = (EditModel) edit;
                Integer num3 = (Integer) actionId;
                KeyEvent keyEvent3 = (KeyEvent) event;
                // Only Done submits here. Next on this field returns FALSE and does nothing.
                handled = (num3 == null || num3.intValue() != EditorInfo.IME_ACTION_DONE) ? Boolean.FALSE : Boolean.TRUE;
                if (handled.booleanValue()) {
                    // submit runs only when handled is TRUE, so each Done action submits the model
                    // once.
                    this.model.submit();
                }
                return handled;
        }
    }
}
