package com.syrino.android.features.content.gifs.screens

import com.syrino.android.ui.fragments.MBFragment

/** The popup that picks a GIF for the draft under its "draft_repo_key" argument; [isUploading] while the pick is sent. */
class GifPickerPopup : MBFragment() {
    var isUploading = false

    override fun isPopupNavigation() = true
}
