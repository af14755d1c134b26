package com.syrino.android.features.carousel.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.components.BundleCardComponent

/** The discovery carousel's cards. */
class DiscoveryCardAdapter {
    /** A bundle's card in the carousel. */
    class BundleViewHolder(val component: BundleCardComponent, parent: ViewGroup) :
        RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent)) {

        /** Takes [bundle] on [plan] as the member's choice for the purchase ahead, then runs [onChosen]. */
        fun buyBundle(bundle: BundleData, plan: PlanData, onChosen: MNAction) {
            ExternalOnboarding.userCredentials.bundle = bundle
            ExternalOnboarding.userCredentials.plan = plan
            onChosen.run()
        }

        companion object {
            @JvmField
            val layoutId = R.layout.discovery_bundle_card
        }
    }
}
