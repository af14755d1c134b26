package com.syrino.android.features.profile.models

/** What the viewer has in common with a profile's member, once known. */
sealed class SimilaritiesState {
    class Success(val similarities: String) : SimilaritiesState()
}
