/*
 * Swaps a placeholder for a MainContainerFragment's real first screen. Once registered on a
 * fragment manager, it waits for the placeholder's view to be created, then unregisters and posts
 * the replacement.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.ui.screens.PlaceholderFragment

/** Once [placeholder]'s view is up in [container], the container's real first screen takes its place. */
class PlaceholderLifecycleListener(
    private val placeholder: PlaceholderFragment,
    private val container: MainContainerFragment
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        // Every fragment's view creation in this manager arrives here, so all but the placeholder
        // are ignored.
        if (f !== placeholder) return
        // It unregisters first, so the swap runs once.
        fm.unregisterFragmentLifecycleCallbacks(this)
        // Posting waits until the current view pass ends. Once state is saved, a commit would
        // throw, so the placeholder then stays.
        v.post { if (!fm.isStateSaved) fm.beginTransaction().replace(R.id.tab_container, container.createFirstScreen()).commit() }
    }
}
