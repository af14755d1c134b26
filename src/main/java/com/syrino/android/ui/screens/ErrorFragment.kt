package com.syrino.android.ui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.fragments.MBFragment

/** Shown in place of a screen that failed to load; [refresh] leaves it for that screen, which loads again. */
class ErrorFragment : MBFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = titleView(R.string.core_error_generic)

    fun refresh() = parentFragmentManager.popBackStack()
}
