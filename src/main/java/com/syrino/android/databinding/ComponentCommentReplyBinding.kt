package com.syrino.android.databinding

import android.view.View

/** The views of the comment reply (a TextView). */
class ComponentCommentReplyBinding private constructor() {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentCommentReplyBinding()
    }
}
