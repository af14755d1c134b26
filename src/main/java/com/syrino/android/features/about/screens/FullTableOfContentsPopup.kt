package com.syrino.android.features.about.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.clicks.IndexedThunk
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.ui.fragments.MBFragment

/** A space's whole course table of contents (argument "course"), as a popup: the course's name, then each lesson's title. */
class FullTableOfContentsPopup : MBFragment() {
    private val course by lazy { IndexedThunk(this, 20)() as Course<*> }

    override fun isPopupNavigation() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { text = (listOf(course.name) + course.items.map { (it as CourseContentTinyData).title.orEmpty() }).filter { it.isNotBlank() }.joinToString("\n") }
}
