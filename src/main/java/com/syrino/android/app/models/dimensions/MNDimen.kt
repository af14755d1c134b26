package com.syrino.android.app.models.dimensions

import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/** A size for a component's view: a dimension resource, or a fixed pixel value (match/wrap parent, zero). */
class MNDimen private constructor(private val pixels: Int, @DimenRes private val res: Int) : Serializable {

    /** The size in pixels, resolved in [component]'s context. */
    fun get(component: BaseComponent<*, *>): Int = if (res != 0) component.resolveDimen(res) else pixels

    companion object {
        @JvmField
        val MATCH_PARENT = MNDimen(ViewGroup.LayoutParams.MATCH_PARENT, 0)

        @JvmField
        val WRAP_CONTENT = MNDimen(ViewGroup.LayoutParams.WRAP_CONTENT, 0)

        @JvmField
        val ZERO = MNDimen(0, 0)

        @JvmStatic
        fun fromDimensionRes(@DimenRes res: Int) = MNDimen(0, res)
    }
}
