package com.syrino.android.ui.overlays.tips

import com.syrino.android.ui.fragments.MBFragment

/** A tip shown over the screen with a button; argument "tip_arrow_facing_up": its arrow points up at what it explains. */
open class TipWithButton : MBFragment()
