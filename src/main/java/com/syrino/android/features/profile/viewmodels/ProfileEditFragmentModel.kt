package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.solmebex.CustomFieldScrollAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.features.profile.models.CustomFieldsPageableModel
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/** The profile editor's state: loads the member and their custom fields from the server, then saves the edited texts and answers back; its About Me entry loads the generator's questions and opens the generator. */
class ProfileEditFragmentModel(private val getAboutMeQuestions: GetAboutMeQuestionsImpl) : ViewModel() {
    /** The member's custom fields with their answers, as their pages load ([customFieldsModel]). */
    private val customFields = mutableStateListOf<CustomField>()
    val customFieldsModel = CustomFieldsPageableModel.forMember(User.current().id, customFields)

    var userState: UserState by mutableStateOf(successOf(User.current()))
        private set
    val scrollState = ScrollState(0)
    var aboutMeQuestions: AboutMeQuestions? = null
        private set

    /** Set once [load] ran: a model kept over a turn doesn't load again. */
    var loaded = false
        private set

    /** Loads the member, then their custom fields; a custom-field [scrollTarget] is scrolled to once its page is in (CustomFieldScrollAction), the location picker once the member is in; [typed] (the four texts typed before the screen was made again) then shows in the fields. */
    fun load(scrollTarget: ProfileEditScrollTarget = ProfileEditScrollTarget.None, typed: List<String>? = null) {
        loaded = true
        if (scrollTarget is ProfileEditScrollTarget.CustomField) {
            customFieldScrollTargetState = CustomFieldScrollTargetState.LOADING {
                (userState as? UserState.Success)?.scrollTarget = ScrollTargetState(scrollTarget) {
                    customFieldScrollTargetState = CustomFieldScrollTargetState.HIGHLIGHTED
                    // Scrolled there once: the editor made again (after a screen over it closed) stays where the member left it.
                    (userState as? UserState.Success)?.scrollTarget = ScrollTargetState(ProfileEditScrollTarget.None) {}
                }
            }
            customFieldsModel.nextPageLoadStrategy.setOnPageLoadListener { CustomFieldScrollAction(it, customFieldsModel, this) }
        }
        User.current().refresh(false, MNConsumer {
            userState = successOf(User.current()).also { state -> typed?.zip(state.fields.run { listOf(firstName, lastName, miniBio, introduction) })?.forEach { (text, field) -> field.setTextAndPlaceCursorAtEnd(text) }
                // At its location picker (NavigationAction 12): brought into view once.
                if (scrollTarget is ProfileEditScrollTarget.LocationPicker) state.scrollTarget = ScrollTargetState(scrollTarget) { state.scrollTarget = ScrollTargetState(ProfileEditScrollTarget.None) {} } }
            viewModelScope.launch { customFieldsModel.fetchAll(this) }
        }, MNConsumer<CommandError> { userState = UserState.Error(Exception(it.message)) { load(scrollTarget, typed) } })
    }

    /** Saves the member the editor shows (its location and cover photo were set on it), even if another screen loaded the member again meanwhile. */
    private fun save() {
        val state = userState as? UserState.Success ?: return
        val fields = state.fields
        val user = state.user
        val saved = listOf(user.firstName, user.lastName, user.miniBio, user.introductionText)
        user.updateProfileTexts(fields.firstName.text.toString(), fields.lastName.text.toString(), fields.miniBio.text.toString(),
            fields.introduction.text.toString())
        // Refused, the member keeps the saved texts (the fields keep what was typed); saved, the editor closes if it still shows (Back may have closed it).
        user.commitChanges(null, { if (FragmentNavigator.isShowingFragment(ProfileEditFragment::class.java)) FragmentNavigator.handleBackPressed() }, MNConsumer<CommandError> {
            user.firstName = saved[0]; user.lastName = saved[1]; user.miniBio = saved[2]; user.introductionText = saved[3]
            user.clearChanges("firstName", "lastName", "miniBio", "introductionText")
            DialogUtil.showError(it)
        })
    }

    /** Closed (after a Save, nothing is left): what the editor changed on the member and didn't save is not sent with a later save. */
    override fun onCleared() {
        (userState as? UserState.Success)?.user?.clearChanges("location", "coverPhotoId", "customFieldAnswers", "firstName", "lastName", "miniBio", "introductionText")
    }

    private fun successOf(user: User) = UserState.Success(user, user::updateCoverPhoto, { it?.let(user::setLocationData) ?: user.clearLocationData() }, ::save,
        ScrollTargetState(ProfileEditScrollTarget.None) {}, GeneratedAboutMeState.Default(::loadAboutMeQuestions), fieldsOf(user), customFields)

    /** Keeps the About Me generator's questions and opens the generator with them, or shows why they didn't load. */
    private suspend fun loadAboutMeQuestions() {
        when (val result = getAboutMeQuestions()) {
            is SimpleResult.Success -> aboutMeQuestions = result.data.also { AboutMeSuggestionFragment.create(it).show() }
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }

    private fun fieldsOf(user: User) = ProfileEditTextFields(TextFieldState(user.firstName), TextFieldState(user.lastName),
        TextFieldState(user.miniBio), TextFieldState(user.introductionText))

    class Factory(private val getAboutMeQuestions: GetAboutMeQuestionsImpl) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ProfileEditFragmentModel(getAboutMeQuestions) as T
    }

    /** A custom field the editor is scrolling to, if any. */
    var customFieldScrollTargetState: CustomFieldScrollTargetState? = null

    /** The key the location drill-down hands the picked place back under, while it is open. */
    var locationResult: String? = null
}
