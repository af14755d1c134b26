package com.syrino.android.ui.dialogs

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle

/** Fills a [LegacySmallDialog] and shows it over the main screen (or another screen's). */
class SmallDialogBuilder @JvmOverloads constructor(private val dialog: LegacySmallDialog = LegacySmallDialog()) {

    fun withTitle(@StringRes title: Int) = withTitle(MNString.fromStringRes(title))

    fun withTitle(title: MNString) = apply { dialog.title = title }

    fun withSubtitle(@StringRes subtitle: Int) = withSubtitle(MNString.fromStringRes(subtitle))

    fun withSubtitle(subtitle: MNString) = apply { dialog.subtitle = subtitle }

    fun addAction(action: ActionWithTitle) = apply { dialog.actions.add(action) }

    fun withGutter(gutter: ActionWithTitle) = apply { dialog.gutters.add(gutter) }

    fun withGutters(vararg gutters: ActionWithTitle) = apply { dialog.gutters.addAll(gutters) }

    fun withAutoDismissOnOutsideClick(dismiss: Boolean) = apply { dialog.isCancelable = dismiss }

    /** Shows it in [manager]: the main screen's, unless a screen of its own (the live broadcast) hands its own. */
    @JvmOverloads
    fun show(manager: FragmentManager? = MBApplication.mainActivity?.supportFragmentManager) {
        // Asked for while the app is in the background (its state saved, an answer or realtime event taken then): shown once it shows again.
        if (manager?.isStateSaved == true) FragmentNavigator.pendingActions.add { show() }
        else manager?.let { dialog.show(it, "SmallDialog") }
    }
}
