package com.syrino.android.features.carousel.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R

/** The discovery carousel's cards. */
class DiscoveryCardAdapter {
    /** A bundle's card in the carousel. */
    class BundleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            val layoutId = R.layout.discovery_bundle_card
        }
    }
}
