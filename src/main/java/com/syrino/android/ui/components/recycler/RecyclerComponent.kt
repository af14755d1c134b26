package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentRecyclerBinding
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class RecyclerModel : BaseComponentModel<RecyclerModel>() {
    var adapter: RecyclerView.Adapter<*>? = null
    var layoutManager: RecyclerView.LayoutManager? = null
    /** Shown in place of the list while the adapter has no items. */
    @StringRes
    var emptyStateText = 0
    /** Shown over the list while the adapter has no items: in the middle, or at the top once aligned so. */
    var emptyStateComponent: BaseComponent<*, *>? = null
        private set
    var isEmptyStateAlignedTop = false
        private set
    /** Fills its parent's height rather than wrapping the items. */
    var isMatchParentHeight = false
        private set
    /** Whether pulling the list down asks for a refresh (this list has no pull-to-refresh yet). */
    @set:JvmName("updateSwipeToRefreshEnabled")
    var swipeToRefreshEnabled = true
    /** The adapter's count, unless the owner fixes it (a placeholder row standing in for an empty list). */
    var itemCount: Int = -1
        get() = if (field >= 0) field else adapter?.itemCount ?: 0

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) = apply { this.adapter = adapter }
    fun setLayoutManager(manager: RecyclerView.LayoutManager?) = apply { layoutManager = manager }
    fun setEmptyStateComponent(component: BaseComponent<*, *>?) = apply { emptyStateComponent = component }
    fun alignEmptyStateComponentToParentTop() = apply { isEmptyStateAlignedTop = true }
    fun setMatchParentHeight() = apply { isMatchParentHeight = true }
    fun setSwipeToRefreshEnabled(enabled: Boolean) = apply { swipeToRefreshEnabled = enabled }
    /** The list shows its adapter's items again. */
    fun notifyDataSetChanged() = adapter?.notifyDataSetChanged()

    /** Tapped the badge floating over the list. */
    var onFloatingBadgeClickHandler: MNAction? = null
    fun signalOnFloatingBadgeClick() = onFloatingBadgeClickHandler?.run()

    /** A drag on the list passed the threshold (its ScrollDirection), and ended. */
    var onStartScroll: MNConsumer<Int>? = null
    var onStopScroll: MNAction? = null
    /** A touch on the list that never became a drag. */
    var onClickHandler: MNAction? = null
    fun hasClickHandler() = onClickHandler != null
    fun signalClick() = onClickHandler?.run()
}

/** A list of items from the model's adapter, with an empty-state text when there are none. */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model), ContextResolver {
    private val binding by AutoComponentViewBinding(this) { ComponentRecyclerBinding.bind(rootView) }
    val recycler: RecyclerView get() = binding.recyclerView

    val isScrolledToTop get() = !recycler.canScrollVertically(-1)
    val isScrolledToBottom get() = !recycler.canScrollVertically(1)

    private val emptyStateObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = showEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = showEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = showEmptyState()
    }

    override val layoutResource = R.layout.component_recycler

    fun scrollToTop() = recycler.scrollToPosition(0)

    override fun onPopulateView() {
        if (recycler.adapter !== model.adapter) {
            recycler.adapter?.unregisterAdapterDataObserver(emptyStateObserver)
            recycler.adapter = model.adapter
            model.adapter?.registerAdapterDataObserver(emptyStateObserver)
        }
        if (recycler.layoutManager == null || model.layoutManager != null && recycler.layoutManager !== model.layoutManager)
            recycler.layoutManager = model.layoutManager ?: LinearLayoutManager(context)
        if (model.isMatchParentHeight) rootView.layoutParams = rootView.layoutParams.also { it.height = ViewGroup.LayoutParams.MATCH_PARENT }
        model.emptyStateComponent?.let { component ->
            val view = component.createView(LayoutInflater.from(context), binding.root)
            if (view.parent == null) binding.root.addView(view)
            (view.layoutParams as FrameLayout.LayoutParams).gravity =
                Gravity.CENTER_HORIZONTAL or if (model.isEmptyStateAlignedTop) Gravity.TOP else Gravity.CENTER_VERTICAL
        }
        showEmptyState()
    }

    private fun showEmptyState() {
        val empty = model.itemCount == 0 && model.emptyStateText != 0
        binding.emptyStateTextView.visibility = if (empty) View.VISIBLE else View.GONE
        if (empty) binding.emptyStateTextView.setText(model.emptyStateText)
        model.emptyStateComponent?.takeIf { it.hasView }?.rootView?.visibility = if (model.itemCount == 0) View.VISIBLE else View.GONE
    }

    /** Whether the list is being loaded again (shown by nothing yet: this list has no pull-to-refresh). */
    private var refreshing = false

    fun isRecyclerRefreshing() = refreshing

    fun toggleRecyclerRefreshing(refreshing: Boolean) {
        this.refreshing = refreshing
    }

    override val viewContext: Context get() = context

    /** Whether the list (and what holds it) may take over touches, to scroll; off while a child drags. */
    fun toggleTouchIntercept(intercept: Boolean) {
        if (hasView) recycler.requestDisallowInterceptTouchEvent(!intercept)
    }

    /** A drag under way (app.feed.actions.TouchHandler), and where the touch last stood. */
    var isScrolling = false
    var touchX = 0f
    var touchY = 0f
}
