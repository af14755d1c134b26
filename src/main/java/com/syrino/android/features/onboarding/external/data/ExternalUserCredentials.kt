package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

/**
 * What a person signs in with and picks on the way: an email and password, the credentials of an outside account, or
 * the mobile user access token (MUAT) an SSO sign-in hands back (each clears on its own); the plan, bundle and wallet.
 */
class ExternalUserCredentials {
    var email = ""
    var password = ""
    var externalToken = ""
    var mobileUserAccessToken = ""
    var directJoin = false
    var bundle: BundleData? = null
    var plan = PlanData()
    var wallet: Wallet? = null
    val isBundleSelected get() = bundle != null

    fun clearEmail() { email = "" }
    fun clearPassword() { password = "" }
    fun clearExternalCredentials() { externalToken = "" }
    fun clearSelectedWallet() { wallet = null }

    /** Sign-up details an invite prefills: the name, the invite's token and the role it gives, and whether the network's payment is skipped. */
    var firstName = ""
    var lastName = ""
    var inviteToken = ""
    var invitedUserRole: String? = null
    var skipNetworkPayment = false
}
