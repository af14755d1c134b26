/*
 * Builds the welcome checklist screen in code. It adds a title, then the detail card when the
 * member's flag allows it, then the progress bar, then one row per checklist item of the current
 * network. The progress component is kept so that a WelcomeChecklistProgressUpdatedEvent on the
 * app event bus can mark its model dirty, which is how the bar catches up after a step is ticked.
 * Rows are made once per onCreateView from the items at that moment; only the bar refreshes on
 * events.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import actions2.IndexedCardAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.data.models.User
import com.syrino.android.extensions.getEventBus
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent
import com.syrino.android.features.welcomechecklist.components.WelcomeChecklistModel
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.launch

/**
 * The network's welcome checklist: the detail card while the member hasn't closed it (IndexedCardAction 11), the
 * progress, and its steps, each ticked to mark it done (IndexedCardAction 18).
 */
class WelcomeChecklistFragment : MBFragment() {
    /**
     * This is null until onCreateView runs, and each new view replaces it. Events that arrive
     * before any view exists are ignored through the safe call.
     */
    private var progress: WelcomeProgressComponent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector is launched in onCreate on lifecycleScope, so it lives until the fragment
        // is destroyed and outlasts view recreations. Because it reads the progress field at each
        // event, it reaches the newest bar. Any other event type is skipped.
        lifecycleScope.launch { getEventBus().events.collect { if (it is WelcomeChecklistProgressUpdatedEvent) progress?.model?.markDirty() } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView(R.string.onboarding_checklist))
            // The card is added only while the member's flag says to show it. Its close handler is
            // attached before its view is created.
            if (User.current().shouldShowWelcomeChecklistDetail) {
                val detail = WelcomeDetailComponent(WelcomeDetailModel(getString(R.string.welcome_detail_title), getString(R.string.welcome_detail_text)))
                detail.model.onCloseButtonClickHandler = IndexedCardAction(detail, 11)
                addView(detail.createView(inflater, this))
            }
            // The component is stored through also before createView, so the field is set by the
            // time this view exists.
            addView(WelcomeProgressComponent(WelcomeChecklistModel()).also { progress = it }.createView(inflater, this))
            // Items are read once here; ticking a row does not rebuild this list.
            Network.current().welcomeChecklist.items.forEach { item ->
                addView(ChecklistItemComponent(ChecklistItemModel().apply { this.item = item }).createView(inflater, this))
            }
        }
}
