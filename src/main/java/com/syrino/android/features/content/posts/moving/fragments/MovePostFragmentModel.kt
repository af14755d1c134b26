package com.syrino.android.features.content.posts.moving.fragments

import androidx.lifecycle.ViewModel
import com.syrino.android.data.models.Tag

/** The move-post screen's state: the spaces picked so far. */
class MovePostFragmentModel : ViewModel() {
    val selectedItems = mutableListOf<Tag>()
}
