package com.syrino.android.features.members.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.fragments.MBFragment

/** A space's members, one list per [MemberListType]; the list shown is the current tab's. */
class SpaceMembersFragment : MBFragment() {
    val space: Network get() = getArgumentSafe(SPACE, Network.current())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = switchToTab(getArgumentSafe(TYPE, MemberListType.ALL))

    /** Shows the space's members that [type] selects. */
    fun switchToTab(type: MemberListType) {
        val list = GeneralMembersListFragment.forBundleMembersFiltered(getString(type.title), space.id, MemberQueryOptions.create(type.filter))
        childFragmentManager.beginTransaction().replace(requireView().id, list).commit()
    }

    /** Which members a tab lists: the query filter it sends and its title. */
    enum class MemberListType(val filter: String, @StringRes val title: Int) {
        ALL("", R.string.space_members_all),
    }

    companion object {
        private const val SPACE = "space"
        private const val TYPE = "type"

        @JvmStatic
        fun create(space: Network, type: MemberListType) = SpaceMembersFragment().apply { arguments = bundleOf(SPACE to space, TYPE to type) }
    }
}
