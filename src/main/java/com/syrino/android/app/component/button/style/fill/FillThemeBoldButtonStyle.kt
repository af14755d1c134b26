/*
 * Filled button style: primary-colour fill, white text, bold weight.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonStyle

class FillThemeBoldButtonStyle : ButtonStyle(R.color.mnPrimary, R.color.mnWhite, true)
