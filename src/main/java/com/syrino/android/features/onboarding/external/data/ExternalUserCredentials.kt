package com.syrino.android.features.onboarding.external.data

/**
 * What a person signs in with: an email and password, the credentials of an outside account, or
 * the mobile user access token (MUAT) an SSO sign-in hands back. Each clears on its own.
 */
class ExternalUserCredentials {
    var email = ""
    var password = ""
    var externalToken = ""
    var mobileUserAccessToken = ""

    fun clearEmail() { email = "" }
    fun clearPassword() { password = "" }
    fun clearExternalCredentials() { externalToken = "" }
}
