package com.syrino.android.app.navigation

import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.bottom.IMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.profile.screens.YourProfileFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

/**
 * Shows the app's screens with a back stack: in the main activity's fragment container, or in the
 * full-screen popup while it is open (a popup-navigation screen opens it). The first screen of
 * each is its root; back pops to the screen below, which receives the return intent set meanwhile.
 */
object FragmentNavigator {

    /** Navigation held while the main activity could not take it; run by [continueNavigation]. */
    @JvmField
    val pendingActions: MutableList<MNAction> = ArrayList()

    private var returnIntent: Intent? = null
    private var shownCount = 0

    private val manager: FragmentManager? get() = MBApplication.mainActivity?.supportFragmentManager

    private val popup: FullScreenContainerDialog? get() = FullScreenContainerDialog.getInstance()?.takeIf { it.isAdded }

    /** The screen shown now, if any: an answer come after a turn or Back acts on it. */
    @JvmStatic
    fun shownFragment(): Fragment? =
        popup?.childFragmentManager?.findFragmentById(R.id.core_dialog_container)
            ?: manager?.findFragmentById(R.id.fragment_container)

    /** App-wide work is tied to the main activity. */
    @JvmStatic
    val subscriptionHandler: SubscriptionHandler get() = MBApplication.mainActivity!!

    @JvmStatic
    fun getCurrentFragment(): MBFragment = shownFragment() as MBFragment

    @JvmStatic
    fun hasCurrentFragment(): Boolean = shownFragment() != null

    @JvmStatic
    fun isShowingFragment(fragmentClass: Class<*>): Boolean = fragmentClass.isInstance(shownFragment())

    @JvmStatic
    fun showFragment(fragment: Fragment) {
        val fm = manager
        if (fm == null || fm.isStateSaved) {
            pendingActions.add { showFragment(fragment) }
            return
        }
        val tag = fragment.javaClass.simpleName + "#" + ++shownCount
        val popup = popup
        when {
            popup != null -> push(popup.childFragmentManager, R.id.core_dialog_container, fragment, tag)
            fragment is MBFragment && fragment.isPopupNavigation() -> {
                fragment.parentTag = shownFragment()?.tag.orEmpty()
                FullScreenContainerDialog.open(fm, fragment, tag)
            }
            else -> push(fm, R.id.fragment_container, fragment, tag)
        }
    }

    private fun push(fm: FragmentManager, container: Int, fragment: Fragment, tag: String) {
        var current = fm.findFragmentById(container)
        if (current is MBFragment && current.isSkipOnBack && fm.backStackEntryCount > 0) {
            fm.popBackStackImmediate()
            current = fm.findFragmentById(container)
        }
        (fragment as? MBFragment)?.parentTag = current?.tag.orEmpty()
        val transaction = fm.beginTransaction().replace(container, fragment, tag)
        if (current != null && !(current is MBFragment && current.isSkipOnBack)) transaction.addToBackStack(tag)
        transaction.commit()
    }

    @JvmStatic
    fun showDialog(dialog: DialogFragment) {
        manager?.let { dialog.show(it, dialog.javaClass.simpleName) }
    }

    /** The intent handed to the screen that shows next when the current one leaves. */
    @JvmStatic
    fun setReturnIntent(intent: Intent) {
        returnIntent = intent
    }

    /** Hands the pending return intent to the screen now shown. */
    @JvmStatic
    fun deliverReturnIntent() {
        val intent = returnIntent ?: return
        val current = shownFragment() as? MBFragment ?: return
        returnIntent = null
        current.updateViewWhenReady(intent)
    }

    /** Back: the post composer over typed text asks first; else pops to the screen below; closes the popup; on the main screen pops its current tab's stack; or leaves the app, from a root screen. */
    @JvmStatic
    fun handleBackPressed() {
        if ((shownFragment() as? PostFragment)?.asksBeforeLeaving() == true) return
        val popup = popup
        val fm = popup?.childFragmentManager ?: manager ?: return
        // Asked for by an answer taken while the app is in the background (the screens' state saved, where popping throws): held until it shows again.
        if (fm.isStateSaved) { pendingActions.add { handleBackPressed() }; return }
        val tab = (shownFragment() as? IMainFragment)?.currentContainer()?.childFragmentManager
        when {
            fm.backStackEntryCount > 0 -> {
                fm.popBackStackImmediate()
                deliverReturnIntent()
            }
            popup != null -> FullScreenContainerDialog.dismissIfShowing()
            tab != null && tab.backStackEntryCount > 0 -> tab.popBackStack()
            else -> MBApplication.mainActivity?.finish()
        }
    }

    /** Back to the member's own profile below the current screen (else to the root, the main screen's profile tab selected). */
    @JvmStatic
    fun popToProfileFragment() {
        val fm = popup?.childFragmentManager ?: manager ?: return
        while (fm.backStackEntryCount > 0 && shownFragment() !is YourProfileFragment) fm.popBackStackImmediate()
        (shownFragment() as? IMainFragment)?.selectTab(true)
        deliverReturnIntent()
    }

    /** Runs the navigation held meanwhile, in order. */
    @JvmStatic
    fun continueNavigation() {
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { MNCallback.safeInvoke(it) }
    }

    /** Shows [fragment] as [showFragment] does: screens here change without transition animations, so the other arguments change nothing. */
    @JvmStatic
    fun showFragment(fragment: Fragment, replace: Boolean, animation: FragmentAnimation, delay: Int, animated: Boolean) =
        showFragment(fragment)

    /** The main screen while it is the screen shown. */
    @JvmStatic
    val mainFragment: MainFragment? get() = shownFragment() as? MainFragment

    @JvmStatic
    fun isMainFragmentShowing(): Boolean = shownFragment() is MainFragment

    /** The argument under which [showFragmentForResult] gives a screen the key to hand its result back under. */
    const val RESULT_KEY = "result_key"

    /** Shows [fragment] and returns the key it sets its result under (setFragmentResult on its fragment manager). */
    @JvmStatic
    fun showFragmentForResult(fragment: Fragment): String {
        val key = fragment.javaClass.simpleName + "#result" + (shownCount + 1)
        fragment.arguments = (fragment.arguments ?: android.os.Bundle()).apply { putString(RESULT_KEY, key) }
        showFragment(fragment)
        return key
    }
}
