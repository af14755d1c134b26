package app.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import java.io.Serializable

/** Result of the profile photo picker; [kind] 1: onboarding's photo step, whose preview shows the picked photo. */
class PhotoCameraCallback(val model: ExternalProfilePhotoFragmentModel, val kind: Int) : MNConsumer<MNOptional<LocalFileInfo>>, Serializable {
    override fun acceptThrows(photo: MNOptional<LocalFileInfo>) {
        model.onSelectedProfilePhoto(photo, model.avatarPreview)
    }
}
