package com.syrino.android.features.content.posts.global.components

import com.syrino.android.ui.components.search.SearchModel

/** Picking the space a post being created goes in; [searchModel] holds the text that filters the spaces. */
class SpaceSelectionModel {
    val searchModel = SearchModel()
}
