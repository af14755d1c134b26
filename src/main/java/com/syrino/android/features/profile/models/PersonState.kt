package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget

/** What the profile screen shows: the loaded person, or the failure with a way to try again. */
sealed class PersonState {
    /** [onEditClick] opens the profile editor at the given place. */
    class Success(val person: Person, val onEditClick: (ProfileEditScrollTarget) -> Unit) : PersonState()

    class Error(val onRetry: suspend () -> Unit) : PersonState()
}

/** The About-Me generator entry on the profile editor; [Default.onClick] starts it. */
sealed class GeneratedAboutMeState {
    class Default(val onClick: suspend () -> Unit) : GeneratedAboutMeState()
}

/** What the profile editor shows: the member with their editable texts, or the failure to load them. */
sealed class UserState {
    /**
     * [onCoverPhotoPick] takes a picked cover photo (its raw resource id), [onLocationPick] a picked place (null clears it);
     * [onSave] saves what [fields] hold now; [scrollTarget] is where the editor opens; [generatedAboutMe] is the About Me generator entry;
     * [customFields] are the member's custom fields with their answers, as they load.
     */
    class Success(
        val user: User,
        val onCoverPhotoPick: (Int) -> Unit,
        val onLocationPick: (LocationData?) -> Unit,
        val onSave: () -> Unit,
        scrollTarget: ScrollTargetState,
        val generatedAboutMe: GeneratedAboutMeState,
        val fields: ProfileEditTextFields,
        val customFields: List<CustomField> = emptyList(),
    ) : UserState() {
        /** Set anew once a custom field's page has loaded, to scroll to that field. */
        var scrollTarget by mutableStateOf(scrollTarget)
    }

    class Error(val error: Throwable, val onRetry: suspend () -> Unit) : UserState()
}

/** Where the profile editor scrolls to ([target]); [onScrolled] runs once it is there. */
class ScrollTargetState(val target: ProfileEditScrollTarget, val onScrolled: suspend () -> Unit)

/** The editor's text inputs, filled from the member: names, mini bio and introduction. */
class ProfileEditTextFields(
    val firstName: TextFieldState,
    val lastName: TextFieldState,
    val miniBio: TextFieldState,
    val introduction: TextFieldState,
)
