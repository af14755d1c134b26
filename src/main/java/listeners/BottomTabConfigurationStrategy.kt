/*
 * Kind 11 links each mediator tab and the adapter's bottom tab at the same position to each other,
 * and copies the bottom tab's title and icon; any other kind does nothing.
 */
package listeners

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syrino.android.app.navigation.bottom.TabAdapter

/** TabLayoutMediator strategy; [kind] 11 configures the legacy main screen's tab for a page. */
class BottomTabConfigurationStrategy(private val adapter: TabAdapter, private val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // The position must be within adapter.tabs, or the lookup throws.
            11 -> adapter.tabs[position].let { bottomTab ->
                bottomTab.tab = tab
                tab.tag = bottomTab
                tab.setText(bottomTab.title).setIcon(bottomTab.icon)
            }
        }
    }
}
