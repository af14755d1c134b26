package com.syrino.android.features.onboarding.external

import com.syrino.android.R
import com.syrino.android.contexts.MBApplication

/** Google sign-in for external onboarding. */
object ExternalGoogleSignInHandler {
    /** The web client id that Google sign-in asks a server auth code for. */
    val serverClientId: Lazy<Any> = lazy { MBApplication.context.getString(R.string.default_web_client_id) }
}
