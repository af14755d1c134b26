package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.fragments.MBFragment

/** The screen form of the welcome checklist's completion popup: Done goes back and runs the "dismiss" action. */
class WelcomeChecklistCompleteFragment : MBFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView(R.string.welcome_checklist_complete))
            addView(Button(context).apply {
                id = R.id.welcome_checklist_complete_done
                setText(R.string.done)
                setOnClickListener {
                    FragmentNavigator.handleBackPressed()
                    getArgumentSafe("dismiss", RxUtil.getEmptyAction()).run()
                }
            })
        }
}
