package com.syrino.android.ui.compose.components.avatar.stack

import com.syrino.android.ui.compose.components.image.ImageModel

/** One avatar of a stack; a placeholder stands in while the real ones load. */
data class AvatarStackItem(val model: ImageModel, val isPlaceholder: Boolean = false)

class AvatarStackModel(val avatarItems: List<AvatarStackItem>)
