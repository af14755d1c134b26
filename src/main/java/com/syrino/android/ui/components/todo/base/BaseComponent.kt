package com.syrino.android.ui.components.todo.base

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A view-based piece of a screen: [layoutResource] is inflated once by [createView], then
 * [onInitializeLayout] runs once and [renderAndPopulate] runs again each time the model is marked
 * dirty. Margins, paddings and alignment set through the with... calls apply to [rootView] whenever
 * it exists (at once, or when it is created). The builders return the component itself ([C]).
 */
abstract class BaseComponent<C, M : BaseComponentModel<*>>(val model: M) {
    abstract val layoutResource: Int

    lateinit var rootView: View
        private set
    val hasView get() = this::rootView.isInitialized
    val context: Context get() = rootView.context

    private val layoutEdits = mutableListOf<(View) -> Unit>()
    /** While populating, a change the component makes to its own model (toggleGone ...) doesn't populate again. */
    private var isPopulating = false

    init {
        model.onDirty = { if (hasView && !isPopulating) renderAndPopulate() }
    }

    open fun onInitializeLayout(view: View) {}
    open fun onRenderLayout() {}
    open fun onPopulateView() {}

    /** Builds the view for [parent] (once; later calls give the same view). */
    open fun createView(inflater: LayoutInflater, parent: ViewGroup? = null): View {
        if (hasView) return rootView
        rootView = onCreateView(inflater, parent)
        if (rootView.layoutParams == null) rootView.layoutParams = when (parent) {
            is LinearLayout -> LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            is FrameLayout -> FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            else -> ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
        }
        layoutEdits.forEach { it(rootView) }
        onInitializeLayout(rootView)
        renderAndPopulate()
        return rootView
    }

    protected open fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(layoutResource, parent, false)

    fun renderAndPopulate() {
        isPopulating = true
        try {
            onRenderLayout()
            onPopulateView()
        } finally {
            isPopulating = false
        }
        rootView.visibility = if (model.isGone) View.GONE else View.VISIBLE
    }

    fun attachToFragment(fragment: FullComponentFragment): C {
        fragment.addHeaderComponent(this)
        return self()
    }

    fun resolveDimen(@DimenRes res: Int): Int = context.resources.getDimensionPixelSize(res)
    fun resolveString(@StringRes res: Int, vararg args: Any?): String = context.getString(res, *args)

    @Suppress("UNCHECKED_CAST")
    private fun self(): C = this as C

    private fun edit(action: (View) -> Unit): C {
        layoutEdits += action
        if (hasView) action(rootView)
        return self()
    }

    private fun px(view: View, res: Int) = view.resources.getDimensionPixelSize(res)

    private fun margins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, inPx: Boolean = false) = edit { v ->
        val lp = v.layoutParams as ViewGroup.MarginLayoutParams
        fun value(x: Int) = if (inPx) x else px(v, x)
        left?.let { lp.leftMargin = value(it) }
        top?.let { lp.topMargin = value(it) }
        right?.let { lp.rightMargin = value(it) }
        bottom?.let { lp.bottomMargin = value(it) }
        v.layoutParams = lp
    }

    private fun paddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, inPx: Boolean = false) = edit { v ->
        fun value(x: Int?, old: Int) = x?.let { if (inPx) it else px(v, it) } ?: old
        v.setPadding(value(left, v.paddingLeft), value(top, v.paddingTop), value(right, v.paddingRight), value(bottom, v.paddingBottom))
    }

    fun withTopMarginRes(@DimenRes res: Int) = margins(top = res)
    fun withBottomMarginRes(@DimenRes res: Int) = margins(bottom = res)
    fun withLeftMarginRes(@DimenRes res: Int) = margins(left = res)
    fun withBottomMargin(px: Int) = margins(bottom = px, inPx = true)
    fun withHorizontalMarginsRes(@DimenRes res: Int) = margins(left = res, right = res)
    fun withVerticalMarginRes(@DimenRes res: Int) = margins(top = res, bottom = res)
    fun withMarginsRes(@DimenRes res: Int) = margins(res, res, res, res)
    fun withDefaultHorizontalMargins() = withHorizontalMarginsRes(R.dimen.horizontal_padding)

    fun withTopPadding(px: Int) = paddings(top = px, inPx = true)
    fun withTopPaddingRes(@DimenRes res: Int) = paddings(top = res)
    fun withBottomPaddingRes(@DimenRes res: Int) = paddings(bottom = res)
    fun withHorizontalPaddingRes(@DimenRes res: Int) = paddings(left = res, right = res)
    fun withVerticalPaddingRes(@DimenRes res: Int) = paddings(top = res, bottom = res)

    /** [gravity] is a horizontal Gravity; the view is narrowed to its content so it can move. */
    fun setHorizontalAlignment(gravity: Int) = edit { v ->
        when (val lp = v.layoutParams) {
            is LinearLayout.LayoutParams -> lp.gravity = gravity
            is FrameLayout.LayoutParams -> lp.gravity = gravity
        }
        if (gravity != Gravity.FILL_HORIZONTAL) v.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        v.layoutParams = v.layoutParams
    }

    /** The centre of the component's view across the screen, in pixels. */
    val xCenterOnScreen: Int get() = IntArray(2).also(rootView::getLocationOnScreen)[0] + rootView.width / 2
}
