package com.syrino.android.features.profile.models

/** The profile's follow button: whether the member is followed, and what a tap does. */
class FollowButtonState(val isFollowing: Boolean, val onClick: () -> Unit)
