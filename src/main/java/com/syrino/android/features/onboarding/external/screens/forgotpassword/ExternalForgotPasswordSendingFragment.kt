package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.ui.fragments.MBFragment

/** External onboarding's step shown while the password-reset email is being sent. */
class ExternalForgotPasswordSendingFragment : MBFragment()
