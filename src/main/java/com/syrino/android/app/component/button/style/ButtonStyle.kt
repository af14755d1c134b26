package com.syrino.android.app.component.button.style

import androidx.annotation.ColorRes

/** How a button looks: its fill (none for a text button), its text colour and weight. */
abstract class ButtonStyle(@ColorRes val fillColor: Int?, @ColorRes val textColor: Int, val isBold: Boolean)
