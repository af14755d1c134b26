package com.syrino.android.features.content.posts.global.data

/** A feature of a space that a post being created can be placed in. */
class SelectableFeature
