package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.utils.DialogUtil

/** The profile editor's state: loads the member from the server, then saves the edited texts back. */
class ProfileEditFragmentModel : ViewModel() {
    var userState: UserState by mutableStateOf(UserState.Success(User.current(), fieldsOf(User.current()), ::save))
        private set
    val scrollState = ScrollState(0)

    fun load() {
        User.current().refresh(false, MNConsumer { userState = UserState.Success(it, fieldsOf(it), ::save) },
            MNConsumer<CommandError> { userState = UserState.Error(Exception(it.message)) { load() } })
    }

    private fun save() {
        val fields = (userState as? UserState.Success)?.fields ?: return
        val user = User.current()
        user.updateProfileTexts(fields.firstName.text.toString(), fields.lastName.text.toString(), fields.miniBio.text.toString(),
            fields.introduction.text.toString())
        user.commitChanges(null, { FragmentNavigator.handleBackPressed() }, MNConsumer<CommandError> { DialogUtil.showError(it) })
    }

    private fun fieldsOf(user: User) = ProfileEditTextFields(TextFieldState(user.firstName), TextFieldState(user.lastName),
        TextFieldState(user.miniBio), TextFieldState(user.introductionText))
}
