package com.syrino.android.databinding

import android.view.View

/** The image dialog's spinner, shown over the image until it has loaded. */
class ViewImageDialogBinding private constructor(val spinner: View)
