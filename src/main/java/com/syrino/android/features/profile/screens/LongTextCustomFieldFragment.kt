/*
 * Shows one custom field's long text answer on its own screen, padded and scrolling vertically;
 * the field comes from the "custom_field" argument.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** A custom field's long answer in full, scrolling. */
class LongTextCustomFieldFragment : FullComposeFragment() {
    /**
     * Read from the arguments on first use, so the fragment must be created with a CustomField
     * under "custom_field"; without it, requireArguments or the cast throws.
     */
    @Suppress("DEPRECATION")
    private val field by lazy { requireArguments().getSerializable("custom_field") as CustomField }

    @Composable
    override fun Body() {
        BasicText(field.textAnswer, Modifier.verticalScroll(rememberScrollState()).padding(MNTheme.spaces.spacing200),
            style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    }

    companion object
}
