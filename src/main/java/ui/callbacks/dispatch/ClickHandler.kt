package ui.callbacks.dispatch

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.BadgeView

/** A click on [view]; [kind] says what it does with [target]. */
class ClickHandler(private val target: Any, private val view: View, private val kind: Int) : View.OnClickListener {
    override fun onClick(clicked: View?) {
        when (kind) {
            // The tabbed screen's filter badge (its pager doesn't swipe): a menu of the tabs; the one picked shows and
            // its title goes on the badge.
            3 -> {
                val fragment = target as LegacyBaseTabbedParentFragment
                val builder = SmallDialogBuilder()
                fragment.tabItems.forEachIndexed { index, item ->
                    builder.addAction(ActionWithTitle(MNString.fromString(item.title), MNAction {
                        fragment.binding().noSwipeTabPager.currentItem = index
                        (view as BadgeView).setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(item.title)))
                    }))
                }
                builder.show()
            }
        }
    }
}
