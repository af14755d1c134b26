/*
 * Pairs each alignment with the Gravity flag its layout param takes.
 */
package com.syrino.android.app.component

import android.view.Gravity

enum class HorizontalAlignment(val gravity: Int) {
    START(Gravity.START),
    CENTER(Gravity.CENTER_HORIZONTAL),
}
