/*
 * The profile tab's container, whose stack opens on YourProfileFragment.
 */
package com.syrino.android.app.navigation.bottom.containers
import com.syrino.android.features.profile.screens.YourProfileFragment

class ProfileContainerFragment : ContainerFragment() {
    override fun createFirstScreen() = YourProfileFragment()
}
