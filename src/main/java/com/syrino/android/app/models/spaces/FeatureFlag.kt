package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network

/** Features a network turns on for its members (the server's flag names are the lower-case names). */
enum class FeatureFlag { AMBASSADOR, DARK_MODE_BRAND_ASSETS, HIDE_MEMBER_COUNT, INDIVIDUAL_PRIVATE_CHAT_CONTROL, LOCATION, PRIVATE_CHAT, WELCOME_CHECKLIST }

/** Flags for features being rolled out; on per network while the rollout lasts. */
enum class TransitionalFeatureFlag {
    EMOJI_REACTIONS_IN_POSTS_AND_COMMENTS, MOBILE_HOME_NAV, NATIVE_VIDEOS_IN_COMMENTS, PAYMENT_MIGRATIONS_EMAIL_VERIFICATION, PRIVACY_BREAKDOWN;

    /** On in the current network. */
    fun isEnabled(): Boolean = Network.current().isFeatureFlagEnabled(this)
}
