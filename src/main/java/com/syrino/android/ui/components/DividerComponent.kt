package com.syrino.android.ui.components

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** [heightRes] tall; a separator line has a [color], a spacer none; a [weight] takes free space. */
class DividerModel(@DimenRes var heightRes: Int, var color: Int? = null) : BaseComponentModel<DividerModel>() {
    var weight = 0f
    /** Takes precedence over [color]. */
    var mnColor: MNColor? = null
    /** The line's width; unset, the layout's own. */
    var width: MNDimen? = null
    fun setWeight(weight: Float) = apply { this.weight = weight }
}

class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {
    companion object {
        @JvmStatic
        fun spaceDivider(@DimenRes height: Int) = DividerComponent(DividerModel(height))
        @JvmStatic
        fun spaceDivider10dp() = spaceDivider(R.dimen.space_10)
        @JvmStatic
        fun spaceDivider20dp() = spaceDivider(R.dimen.space_20)
        @JvmStatic
        fun spaceDivider40dp() = spaceDivider(R.dimen.space_40)
        @JvmStatic
        fun spaceDividerFullWeight() = spaceDivider(R.dimen.empty).also { it.model.setWeight(1f) }
        /** A hairline in a light grey. */
        @JvmStatic
        fun separator() = DividerComponent(DividerModel(R.dimen.boundary_hairline, Color.LTGRAY))
        /** A hairline in [color], edge to edge when [fullWidth], else inset by the default horizontal margins. */
        @JvmStatic
        fun separator(color: MNColor, fullWidth: Boolean) = separator().apply {
            model.mnColor = color
            if (!fullWidth) withDefaultHorizontalMargins()
        }
    }

    override val layoutResource = 0

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = View(inflater.context)

    override fun onPopulateView() {
        val lp = rootView.layoutParams
        lp.height = resolveDimen(model.heightRes)
        model.width?.let { lp.width = it.get(this) }
        if (lp is LinearLayout.LayoutParams) lp.weight = model.weight
        rootView.layoutParams = lp
        rootView.setBackgroundColor(model.mnColor?.get(context) ?: model.color ?: Color.TRANSPARENT)
    }
}
