package com.syrino.android.app.navigation.bottom.containers
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.ui.fragments.MBFragment

/**
 * A bottom tab's own screen stack: it opens on [createFirstScreen] and shows the screens routed to
 * its tab over it, each on its back stack. Screens queued before the container was ready are shown
 * when it resumes.
 */
abstract class ContainerFragment : MBFragment() {

    private val pending = ArrayList<MBFragment>()

    abstract fun createFirstScreen(): MBFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.tab_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.tab_container) == null) {
            childFragmentManager.beginTransaction().replace(R.id.tab_container, createFirstScreen()).commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        pending.addAll(waiting)
        waiting.clear()
        pending.toList().also { pending.clear() }.forEach { showFragment(it) }
    }

    fun showFragmentWhenReady(fragment: MBFragment) {
        if (isResumed) showFragment(fragment) else pending.add(fragment)
    }

    fun showFragment(fragment: MBFragment) {
        if (!isAdded || childFragmentManager.isStateSaved) pending.add(fragment)
        else childFragmentManager.beginTransaction().replace(R.id.tab_container, fragment).addToBackStack(null).commit()
    }

    companion object {
        private val waiting = ArrayList<MBFragment>()

        /** Queues [fragment] for the next container that resumes (the one whose tab is being switched to). */
        fun showFragmentWhenReady(fragment: MBFragment) {
            waiting.add(fragment)
        }
    }
}

/** The plainest view of a screen: its title. */
fun MBFragment.titleView(@StringRes title: Int): View = TextView(requireContext()).apply {
    id = R.id.screen_title
    text = getString(title)
    gravity = Gravity.CENTER
    textSize = 20f
}
