package com.syrino.android.features.invite.screens

import android.content.Context
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.R

/** A page of the app's web host that a link leads to; {space} in its path takes a space id. */
class Journey(val path: String) {
    fun with(spaceId: Long) = Journey(path.replace("{space}", spaceId.toString()))
}

/** The member's referral dashboard. */
val ambassadorJourney = Journey("ambassador")

/** A space's member management, where members are added one by one. */
val manageSpaceJourney = Journey("spaces/{space}/manage/members")

/** Opens a journey's link: in the app where it has the screen, else in the browser. */
object LinkRouter {
    @JvmStatic
    fun route(context: Context?, journey: Journey) = DeepLinkManager.handleLink(AppConfig.webUrl + journey.path)
}

/** The invite screen's confirmation that the link was copied. */
fun showSuccessToast() = ToastUtil.showSuccess(R.string.link_copied)
