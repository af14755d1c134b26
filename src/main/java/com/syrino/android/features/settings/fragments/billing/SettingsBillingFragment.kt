package com.syrino.android.features.settings.fragments.billing

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.settings.fragments.TitledSettingsFragment

/** The member's billing information, which it holds as the customer record it was given. */
class SettingsBillingFragment : TitledSettingsFragment(R.string.settings_billing_info) {
    companion object {
        fun create(customer: CustomerData) = SettingsBillingFragment().apply { arguments = Bundle().apply { putSerializable("customer", customer) } }
    }
}
