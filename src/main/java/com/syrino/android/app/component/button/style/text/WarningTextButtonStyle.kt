/*
 * Text-only button style: no fill, warning label colour, regular weight.
 */
package com.syrino.android.app.component.button.style.text

import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonStyle

class WarningTextButtonStyle : ButtonStyle(null, R.color.settings_label_warning, false)
