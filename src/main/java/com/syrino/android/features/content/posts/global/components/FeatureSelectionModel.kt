package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.models.spaces.features.api.Feature

/** Picking the feature of a space that a post being created goes in; [onFeatureSelected] hears the one picked. */
class FeatureSelectionModel(val onFeatureSelected: (Feature) -> Unit)
