/*
 * A popup fragment that builds its own vertical view: a title and a Done button. Done first closes
 * the popup, then runs the action read from its arguments. Subclasses override isPopupNavigation,
 * close and dismissAction to reuse the same view as a full screen. Instances are meant to come
 * from create(), which puts the action into the arguments.
 */
package com.syrino.android.features.welcomechecklist.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.ui.bindings.ViewBindingFactory
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.bottom.containers.titleView
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

/** Popup telling the member the welcome checklist is complete; closing it runs the "dismiss" action. */
open class WelcomeChecklistCompleteDialog : MBFragment() {

    override fun isPopupNavigation() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleView(R.string.welcome_checklist_complete))
            addView(Button(context).apply {
                id = R.id.welcome_checklist_complete_done
                setText(R.string.done)
                // Close runs before the action, so whatever the action shows is not dismissed
                // together with the popup.
                setOnClickListener {
                    close()
                    dismissAction().run()
                }
            })
        }

    /** The "dismiss" argument (ViewBindingFactory 14). */
    protected open fun dismissAction() = ViewBindingFactory(this, 14)() as MNAction

    /** Closes the popup (before the "dismiss" action runs). */
    protected open fun close() = FullScreenContainerDialog.forceDismissIfShowing()

    companion object {
        // This lets Java callers write WelcomeChecklistCompleteDialog.create(action). The action
        // must be a type that bundleOf accepts, such as a Serializable or Parcelable one, or
        // bundleOf throws.
        @JvmStatic
        fun create(dismiss: MNAction) = WelcomeChecklistCompleteDialog().apply { arguments = bundleOf("dismiss" to dismiss) }
    }
}
