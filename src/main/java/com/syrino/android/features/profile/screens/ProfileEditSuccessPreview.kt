/*
 * Shows ProfileEditSuccessScreen with a loaded preview member. previewUser's names, mini bio and
 * introduction fill the four text fields, PreviewNoOpCallback 13 and 14 take the cover photo and
 * location picks, AppActions 29 takes Save, and no scroll target is set. Each callback and field
 * state is remembered, so a recomposition keeps the typed text and the same callbacks.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember

import com.syrino.android.data.models.User
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ProfileEditTextFields
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState

import drawer.AppActions
import drawer.PreviewNoOpCallback

/**
 * invoke passes the composer and change flags straight to content, so this object can stand
 * wherever a composable function of those two arguments is expected.
 */
object ProfileEditSuccessPreview : Function2<Composer, Int, Unit> {
    /**
     * Covers the cast of AppActions 29 to the no-argument function that UserState.Success takes as
     * onSave.
     */
    @Suppress("UNCHECKED_CAST")
    private val content: @Composable () -> Unit = {
        val user: User = previewUser
        val onCoverPhotoPick = remember { PreviewNoOpCallback(13) }
        val onLocationPick = remember { PreviewNoOpCallback(14) }
        val onSave = remember { AppActions(29) } as () -> Unit
        val none = ProfileEditScrollTarget.None
        val scrollTargetState = ScrollTargetState(none, remember<suspend () -> Unit> { {} })
        val generatedAboutMe = GeneratedAboutMeState.Default(remember { EmptySuspendLambda })
        val firstName = remember { TextFieldState(previewUser.firstName) }
        val lastName = remember { TextFieldState(previewUser.lastName) }
        val miniBio = remember { TextFieldState(previewUser.miniBio) }
        val introduction = remember { TextFieldState(previewUser.introductionText) }
        val fields = ProfileEditTextFields(firstName, lastName, miniBio, introduction)
        // Scrolling starts at 0.
        ProfileEditSuccessScreen(UserState.Success(user, onCoverPhotoPick, onLocationPick, onSave, scrollTargetState, generatedAboutMe, fields), rememberScrollState(0))
    }

    // Compiled, composable content is a function of the composer and the change flags.
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun invoke(composer: Composer, changed: Int) = (content as (Composer, Int) -> Unit)(composer, changed)
}
