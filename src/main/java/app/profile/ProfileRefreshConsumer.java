/*
 * Forwards an input-change event to the account model. Every variant calls onInputChanged on the
 * same model and reads neither argument beyond casting the first to EditModel.
 */
package app.profile;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.component.edit.EditModel;
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel;

import java.io.Serializable;

/**
 * Because the class is Serializable, serializing an instance also requires the model field's
 * object to be serializable, or it fails with NotSerializableException.
 */
public final class ProfileRefreshConsumer implements Serializable, MNBiConsumer {
    public final int variant;
    public final ExternalAccountManagementFragmentModel model;

    public ProfileRefreshConsumer(ExternalAccountManagementFragmentModel model, int variant) {
        this.variant = variant;
        this.model = model;
    }

    @Override // com.syrino.android.app.callbacks.MNBiConsumer
    public final void accept(Object obj, Object obj2) {
        // All three branches run the same call, so instances built with different variants behave
        // alike; onInputChanged is invoked once per accept and the second argument is ignored.
        switch (this.variant) {
            case 0:
                ExternalAccountManagementFragmentModel model = this.model;
                EditModel editModel = (EditModel) obj;
                model.onInputChanged();
                return;
            case 1:
                ExternalAccountManagementFragmentModel model2 = this.model;
                EditModel editModel2 = (EditModel) obj;
                model2.onInputChanged();
                return;
            default:
                ExternalAccountManagementFragmentModel model3 = this.model;
                EditModel editModel3 = (EditModel) obj;
                model3.onInputChanged();
                return;
        }
    }
}
