package com.syrino.android.features.mfa.data

import java.io.Serializable

/** What setting up an authenticator app takes: the shared [secret], the [otpAuthUrl] its QR code carries, and the account's [email]. */
class MFASetupPayload(val secret: String, val otpAuthUrl: String, val email: String) : Serializable
