package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.ui.dialogs.BaseContainerDialog
import java.io.Serializable

/** Ends LinkedIn sign-in shown in [dialog]: a granted token goes back to the dialog's opener through its return intent. */
class LinkedInAuthHandler(val dialog: BaseContainerDialog) : Serializable
