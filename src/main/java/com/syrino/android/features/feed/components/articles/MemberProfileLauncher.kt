/*
 * One stateless call turns a member tapped in an article into a navigation command for their
 * profile.
 */
package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.utils.sendNavigationCommand

/** Opens a member's profile from an article. */
object MemberProfileLauncher {
    /**
     * Only the member's id goes into the command; the rest of PersonThinData is dropped.
     */
    fun pushLauncher(member: PersonThinData) = sendNavigationCommand(NavigateToProfile(member.id))
}
