package com.syrino.android.ui.fragments.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.widget.NestedScrollView
import com.syrino.android.R
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.FetchingComponentLoader
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A screen made of components: a header (the title bar, usually) over a body, which scrolls
 * unless [canBodyScroll] says otherwise. [onSetupComponents] adds both each time the view is
 * made.
 */
abstract class FullComponentFragment : MBFragment() {
    val headerComponents = mutableListOf<BaseComponent<*, *>>()
    val bodyComponents = mutableListOf<BaseComponent<*, *>>()

    private var header: LinearLayout? = null
    private var body: LinearLayout? = null
    private var bodyScroll: NestedScrollView? = null


    open fun canBodyScroll() = true
    open fun canScrollUp() = bodyScroll?.canScrollVertically(-1) ?: false
    open fun canScrollDown() = bodyScroll?.canScrollVertically(1) ?: false

    open fun onSetupComponents() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        header = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        body = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val bodyHost: View = if (canBodyScroll()) NestedScrollView(context).also {
            bodyScroll = it
            it.addView(body, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else body!!
        root.addView(bodyHost, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        headerComponents.clear()
        bodyComponents.clear()
        onSetupComponents()
        // The text fields share the layout id edit_text, so each would get the last one's saved text back: each after the
        // first takes an id of its own, the same each time the view is made.
        fields(root).drop(1).forEachIndexed { i, field -> field.id = fieldIds.getOrElse(i) { View.generateViewId().also(fieldIds::add) } }
        (this as? InfiniteLoadingProvider<*>)?.let { provider ->
            // A page asked for by the view before this one is not waited for: its answer is dropped (below).
            isLoadingPage = false
            root.viewTreeObserver.addOnScrollChangedListener { if (!canScrollDown()) loadNextPage(provider) }
            loadNextPage(provider)
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        header = null
        body = null
        bodyScroll = null
    }

    private var isLoadingPage = false

    /** Asks [provider] for its next page, showing its loading view below the body until the answer. */
    private fun <T> loadNextPage(provider: InfiniteLoadingProvider<T>) {
        if (isLoadingPage || !provider.hasMore()) return
        isLoadingPage = true
        val spinner = provider.getViewHolder()?.itemView?.also { (it.parent as? ViewGroup)?.removeView(it); body?.addView(it) }
        fun done() {
            isLoadingPage = false
            spinner?.let { body?.removeView(it) }
        }
        val asker = body
        provider.loadMore({ if (body === asker) { done(); provider.onLoadSuccess(it) } }, { if (body === asker) { done(); provider.onLoadFailed(it) } })
    }

    private fun display(component: BaseComponent<*, *>, parent: LinearLayout?, index: Int = -1) {
        parent ?: return
        val view = component.createView(layoutInflater, parent)
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view, index)
    }

    fun addHeaderComponent(component: BaseComponent<*, *>) {
        if (component in headerComponents) return
        headerComponents += component
        display(component, header)
    }

    fun addBodyComponent(vararg components: BaseComponent<*, *>) {
        for (component in components) {
            bodyComponents += component
            display(component, body)
        }
    }

    /** Puts [component] at [index] of the body. */
    fun insertBodyComponent(index: Int, component: BaseComponent<*, *>) {
        bodyComponents.add(index, component)
        display(component, body, index)
    }

    /** Puts [components] where [old] was. */
    fun replaceBodyComponent(old: BaseComponent<*, *>, components: Array<BaseComponent<*, *>>) {
        val index = bodyComponents.indexOf(old)
        if (index < 0) return addBodyComponent(*components)
        removeBodyComponent(old)
        components.forEachIndexed { i, component -> insertBodyComponent(index + i, component) }
    }

    fun removeBodyComponent(component: BaseComponent<*, *>) {
        bodyComponents -= component
        if (component.hasView) body?.removeView(component.rootView)
    }

    fun clearBodyComponents() {
        bodyComponents.clear()
        body?.removeAllViews()
    }

    /** Populates every component's view again from its model. */
    fun renderAndPopulate() = (headerComponents + bodyComponents).forEach { if (it.hasView) it.renderAndPopulate() }

    /** Builds the body anew. */
    open fun refresh() {
        clearBodyComponents()
        onSetupComponents()
    }

    fun post(action: Runnable) = view?.post(action) ?: false

    fun withBodyBackgroundColor(@ColorInt color: Int) = (bodyScroll ?: body)?.setBackgroundColor(color)
    fun withBodyBackgroundColorRes(@ColorRes res: Int) = withBodyBackgroundColor(viewContext.getColor(res))

    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes top: Int?, @DimenRes right: Int?, @DimenRes bottom: Int?) {
        fun px(res: Int?) = res?.let { resources.getDimensionPixelSize(it) } ?: 0
        body?.setPadding(px(left), px(top), px(right), px(bottom))
    }

    /** The screen behind header and body; this screen has no footer bar of its own, so the colour shows below the body. */
    fun withFooterBackgroundColor(@ColorInt color: Int) = ((bodyScroll ?: body)?.parent as? ViewGroup)?.setBackgroundColor(color)

    /** Lays [view] ([width] x [height]) over the whole screen, drawn above the components (e.g. confetti); it takes no touches. */
    fun setCustomForeground(view: View, width: Int, height: Int) {
        val screen = (bodyScroll ?: body)?.parent as? ViewGroup ?: return
        fun spec(size: Int, parent: Int) = View.MeasureSpec.makeMeasureSpec(if (size >= 0) size else parent, View.MeasureSpec.EXACTLY)
        screen.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            view.measure(spec(width, right - left), spec(height, bottom - top))
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        screen.overlay.add(view)
    }

    /** Colours the whole screen; called while the view is made ([onSetupComponents]). */
    fun setBackgroundColorRes(@ColorRes res: Int) = (header?.parent as View).setBackgroundColor(viewContext.getColor(res))

    /** Starts [loader]'s fetch; [adapter], made over it, shows each load. */
    fun addObservable(loader: FetchingComponentLoader<*>, @Suppress("UNUSED_PARAMETER") adapter: ComponentAdapter) = loader.load()

    /** The bar under the body, made on first use. */
    private val footer: LinearLayout?
        get() = ((bodyScroll ?: body)?.parent as? ViewGroup)?.let { root ->
            root.findViewWithTag(FOOTER) ?: LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL; tag = FOOTER; root.addView(this) }
        }

    /** Puts [component] at [index] of the footer. */
    fun addFooterComponent(index: Int, component: BaseComponent<*, *>) = display(component, footer, index)

    fun removeFooterComponent(component: BaseComponent<*, *>) {
        if (component.hasView) footer?.removeView(component.rootView)
    }
}

private const val FOOTER = "footer"

/** The ids given to the text fields after a screen's first, by their order on the screen. */
private val fieldIds = mutableListOf<Int>()

private fun fields(v: View): List<View> = if (v.id == R.id.edit_text) listOf(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()
