/*
 * Lists a space's members in a RecyclerComponent, with one LegacyTextComponent per member and each
 * row identified by its position in a MemberPresence. Binding the last position calls loadMore,
 * which fetches the next page in the lifecycle scope. On success, loadMore runs the loader's
 * onLoaded callback so the adapter can pick up the new positions. A loading flag allows only one
 * fetch at a time, and setup adds the recycler before starting the first fetch.
 */
package com.syrino.android.features.members.screens

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.velnetor.IndexedActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyTextStyle
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.ui.components.LegacyTextComponent
import com.syrino.android.ui.components.LegacyTextModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentLoader
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * The members of a space, paged in as the last row shows. Tapping a row selects that member
 * (IndexedActionConsumer kind 1): the selected row takes the selected colour.
 */
class SpaceMembersListFragment : FullComponentFragment() {
    private val presence by lazy { MemberPresence(getArgumentSafe(SPACE_ID, 0L), MemberQueryOptions.create("")) }
    /**
     * True while a fetch is running. loadMore returns early then, so binding the last row again
     * does not start an overlapping fetch.
     */
    private var loading = false

    /** Rows are the members' positions in [presence]. */
    private val loader = object : ComponentLoader<Int> {
        // Recomputed on each read, so it reflects every page fetched so far; with 20 members
        // loaded, it yields 0 through 19.
        override val items get() = List(presence.count) { it }
        override var onLoaded: MNAction? = null
    }

    /**
     * The position of the selected member, or -1 for none. Rows compare their position against it
     * when populated, so a change shows on the next bind.
     */
    var mCurrentSelectedIndex = -1

    val mComponentAdapter: ComponentAdapter by lazy {
        ComponentAdapter.create(lifecycleScope, loader, requireContext()).apply {
            registerComponentBinder(object : ComponentBinder<Int, LegacyTextComponent> {
                override fun canBind(data: Int) = true
                override fun createComponent() = LegacyTextComponent(LegacyTextModel()).apply {
                    // Unselected rows use the grey style. When the row view is selected, the
                    // selected style and the primary text colour apply.
                    model.setStyle(LegacyTextStyle.TEXT_STYLE_3_GREY_7_REGULAR, selectedStyle = LegacyTextStyle.TEXT_STYLE_3_REGULAR,
                        selectedColor = MNColor.textPrimaryColor)
                    withVerticalPaddingRes(R.dimen.boundary_small)
                    withDefaultHorizontalMargins()
                }

                override fun populateComponent(component: LegacyTextComponent, data: Int) {
                    val person = presence.getItem(data).person
                    component.model.text = MNString.fromString("${person.firstName} ${person.lastName}")
                    // A tap hands this fragment, the row's position and kind 1 to
                    // IndexedActionConsumer.
                    component.model.onClickHandler = IndexedActionConsumer(this@SpaceMembersListFragment, data, 1)
                    component.rootView.isSelected = data == mCurrentSelectedIndex
                    // Binding the last row requests the next page; with 20 members, binding row 19
                    // triggers it.
                    if (data == presence.count - 1) loadMore()
                }
            })
        }
    }

    private fun loadMore() {
        if (loading) return
        loading = true
        lifecycleScope.launch {
            // Only a successful page notifies the adapter. On any other result the rows stay as
            // they were, but loading still resets, so binding the last row again retries.
            if (presence.fetchMore() is PageLoadResult.Success) loader.onLoaded?.run()
            loading = false
        }
    }

    override fun canBodyScroll() = false

    override fun onSetupComponents() {
        addBodyComponent(RecyclerComponent(RecyclerModel().setAdapter(mComponentAdapter).setMatchParentHeight()))
        // Fetches a page right away instead of waiting for the last row to bind.
        loadMore()
    }

    companion object {
        private const val SPACE_ID = "space_id"

        fun create(spaceId: Long) = SpaceMembersListFragment().apply { arguments = bundleOf(SPACE_ID to spaceId) }
    }
}
