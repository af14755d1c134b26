package com.syrino.android.features.feed.screens

/** Hands changes of a post's comments to the [postFragment] that lists them. */
class CommentsAdapter(val postFragment: PostDetailFragment) {
    fun notifyDataSetChanged() = postFragment.render()
}
