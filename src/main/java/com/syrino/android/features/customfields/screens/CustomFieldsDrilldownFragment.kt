/*
 * Shows the text answer of one custom field as padded Compose text in the theme's primary text
 * colour. create stores the field under "custom_field"; the view model holding the field that Body
 * displays is built through the factory that DeferredInvoker(this, 1) returns.
 */
package com.syrino.android.features.customfields.screens

import app.deferred.DeferredInvoker
import android.os.Bundle
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.customfields.viewmodels.CustomFieldsDrilldownFragmentModel
import com.syrino.android.ui.fragments.compose.FullComposeFragment

/** One custom field of the member's profile, with its answer. */
class CustomFieldsDrilldownFragment : FullComposeFragment() {
    /**
     * Lazy: the provider and factory are created on the first read, and the invoker's result is
     * cast to ViewModelProvider.Factory.
     */
    val viewModel: CustomFieldsDrilldownFragmentModel by lazy {
        ViewModelProvider(this, DeferredInvoker(this, 1).invoke() as ViewModelProvider.Factory)[CustomFieldsDrilldownFragmentModel::class.java]
    }

    @Composable
    override fun Body() {
        BasicText(viewModel.field.textAnswer, Modifier.padding(MNTheme.spaces.spacing200),
            style = MNTheme.typography.body.copyWithColor(MNTheme.colors.textPrimary).toTextStyle())
    }

    companion object {
        fun create(field: CustomField) = CustomFieldsDrilldownFragment().apply { arguments = Bundle().apply { putSerializable("custom_field", field) } }
    }
}
