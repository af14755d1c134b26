/*
 * Holds the title TextView of one story item. bind throws from requireViewById if
 * story_title_text_view is absent.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.syrino.android.R

/** The views of layout/component_story.xml. */
class ComponentStoryBinding private constructor(val storyTitleTextView: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ComponentStoryBinding(ViewCompat.requireViewById(view, R.id.story_title_text_view))
    }
}
