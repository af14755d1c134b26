package com.syrino.android.databinding

import android.view.View

/** The views of the hashtag list item (a TextView). */
class ComponentHashtagListItemBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentHashtagListItemBinding()
    }
}
