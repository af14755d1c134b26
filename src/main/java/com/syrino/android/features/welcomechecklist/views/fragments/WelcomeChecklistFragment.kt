package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.fragments.MBFragment

/** The network's welcome checklist: its steps, each ticked once done. */
class WelcomeChecklistFragment : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView(R.string.onboarding_checklist))
            Network.current().welcomeChecklist.items.forEach { item ->
                addView(CheckBox(context).apply { text = item.title; isChecked = item.isCompleted; isEnabled = false })
            }
        }
}
