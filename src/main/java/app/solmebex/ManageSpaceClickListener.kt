package app.solmebex

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import java.io.Serializable

/** A tap on "manage space": the space's settings screen opens. */
class ManageSpaceClickListener(val spaceId: Long) : () -> Unit, Serializable {
    override fun invoke() = FragmentNavigator.showFragment(SpaceManagementFragment.create(spaceId))
}
