package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import android.content.Intent
import android.provider.MediaStore
import androidx.lifecycle.ViewModel
import app.actions3.ActivityResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.views.StackedAvatarView
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString

/** Model behind external onboarding's profile photo step: the photo picked for the member's avatar, and the step's button. */
class ExternalProfilePhotoFragmentModel : ViewModel() {
    /** The onboarding run the step belongs to (an ExternalOnboardingStrategy, or the prime network creation). */
    var strategy: Any? = null
    /** What the step's button does while a network is being created, and in every other run; set by the screen. */
    lateinit var primaryConsumer: MNConsumer<ButtonModel>
    lateinit var secondaryConsumer: MNConsumer<ButtonModel>

    /** Asks for a photo from the gallery, or from the camera too when [allowCameraEdit]; [onPicked] hears the result. */
    fun launchProfilePhotoCamera(allowCameraEdit: Boolean, onPicked: MNConsumer<MNOptional<LocalFileInfo>>) {
        val cameras = if (allowCameraEdit) arrayOf(Intent(MediaStore.ACTION_IMAGE_CAPTURE)) else emptyArray()
        val chooser = Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), null)
            .putExtra(Intent.EXTRA_INITIAL_INTENTS, cameras)
        AppUtil.startActivityForResult(chooser, ActivityResultConsumer(1, onPicked))
    }

    /** A picked photo shows in [avatar], the step's preview of the member's avatar; no photo leaves it as it was. */
    fun onSelectedProfilePhoto(photo: MNOptional<LocalFileInfo>, avatar: StackedAvatarModel) {
        val info = photo.value ?: return
        avatar.avatars.clear()
        avatar.addAvatar(info.uri.toString(), StackedAvatarView.BorderStyle.NONE).markDirty()
    }

    /** The step's preview of the member's avatar, and the button that adds a photo or deletes the one there is. */
    val avatarPreview = StackedAvatarModel()
    val addDeletePhotoButton = ButtonModel()

    /** [button] offers to add a photo when [isAdd], else to delete it. */
    fun updateAddDeleteProfilePhotoButtonText(button: ButtonModel, isAdd: Boolean) =
        button.setButtonText(MNString.fromStringRes(if (isAdd) R.string.profile_photo_add else R.string.profile_photo_delete)).markDirty()

    companion object {
        /** [avatar] shows no photo: the default avatar. */
        fun resetAvatarPreview(avatar: StackedAvatarModel) {
            avatar.avatars.clear()
            avatar.markDirty()
        }
    }

    /** The footer under the step, once the screen shows it. */
    var footerModel: ExternalOnboardingFooterModel? = null
}
