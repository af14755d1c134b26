package com.syrino.android.features.invite.screens

import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import timber.log.Timber

/** Where a captcha check was asked from. */
enum class CaptchaSource { AMBASSADOR_NEW_LEVEL }

/** Where the ambassador modals lead. */
object AmbassadorsModalRouter {
    @JvmStatic
    fun openReferralDashboard() = LinkRouter.route(null, ambassadorJourney)

    /** There is no captcha service in this app: the private chat with [member] opens at once. */
    @JvmStatic
    fun openCaptchaThenPrivateChat(member: MemberData, source: CaptchaSource) {
        Timber.d("Private chat with %d from %s", member.id, source)
        PairConversationDetailFragment.launchForMember(member)
    }
}

/** Ideas being tried out; each is on where the current network's rollout flags name it. */
object RolloutIdeas {
    enum class Idea { REDESIGNED_AMBASSADOR_ADJUSTMENTS }

    @JvmStatic
    fun isEnabled(idea: Idea): Boolean =
        com.syrino.android.app.models.spaces.api.Network.current().transitionalFeatureFlags.contains(idea.name.lowercase())
}
