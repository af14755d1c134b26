package com.syrino.android.features.profile.screens

/** The cover photos (raw resources) a member may pick from, listed on first use. */
@Suppress("UNCHECKED_CAST")
@JvmField
val coverPhotoIds: Lazy<List<Int>> = lazy(ProfileEditNavigationAction(23) as () -> List<Int>)
