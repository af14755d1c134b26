package com.syrino.android.features.hashtags.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.ui.fragments.MBFragment

/** A space's hashtags tab; the space comes in the "space" argument. */
class HashtabFragment : MBFragment() {
    fun spaceModel() = MNSpaceScope(getArgumentSafe("space", OwnableSpace.EMPTY))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titleView(R.string.hashtags_title)
}
