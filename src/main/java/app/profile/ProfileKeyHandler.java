package app.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.syrino.android.app.callbacks.MNTriResponder;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel;

/**
 * Editor-action handler for a three-field form. Variants 0 and 1 move focus to the next field on
 * action code 5, and any other variant submits on action code 6.
 */
public final class ProfileKeyHandler implements MNTriResponder {
    public final int variant;
    public final ExternalAccountManagementFragmentModel model;

    public ProfileKeyHandler(ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel, int i) {
        this.variant = i;
        this.model = externalAccountManagementFragmentModel;
    }

    @Override // com.syrino.android.app.callbacks.MNTriResponder
    public final Object accept(Object obj, Object obj2, Object obj3) {
        Boolean valueOf;
        Boolean valueOf2;
        switch (this.variant) {
            case 0:
                EditModel editModel = (EditModel) obj;
                Integer num = (Integer) obj2;
                KeyEvent keyEvent = (KeyEvent) obj3;
                // The returned Boolean reports whether the action was handled. A null code yields
                // FALSE and leaves focus unchanged.
                valueOf = (num == null || num.intValue() != EditorInfo.IME_ACTION_NEXT) ? Boolean.FALSE : Boolean.TRUE;
                ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel = this.model;
                if (valueOf.booleanValue()) {
                    externalAccountManagementFragmentModel.secondInput.requestFocus();
                }
                return valueOf;
            case 1:
                EditModel editModel2 = (EditModel) obj;
                Integer num2 = (Integer) obj2;
                KeyEvent keyEvent2 = (KeyEvent) obj3;
                valueOf = (num2 == null || num2.intValue() != EditorInfo.IME_ACTION_NEXT) ? Boolean.FALSE : Boolean.TRUE;
                ExternalAccountManagementFragmentModel externalAccountManagementFragmentModel2 = this.model;
                if (valueOf.booleanValue()) {
                    externalAccountManagementFragmentModel2.thirdInput.requestFocus();
                }
                return valueOf;
            default:
                EditModel editModel3 = (EditModel) obj;
                Integer num3 = (Integer) obj2;
                KeyEvent keyEvent3 = (KeyEvent) obj3;
                // Only Done submits here. Next on this field returns FALSE and does nothing.
                valueOf2 = (num3 == null || num3.intValue() != EditorInfo.IME_ACTION_DONE) ? Boolean.FALSE : Boolean.TRUE;
                if (valueOf2.booleanValue()) {
                    this.model.submit();
                }
                return valueOf2;
        }
    }
}
