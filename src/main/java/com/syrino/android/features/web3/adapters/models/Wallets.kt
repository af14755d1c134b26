package com.syrino.android.features.web3.adapters.models

import com.syrino.android.features.web3.models.json.Wallet

/** The member's wallets loaded so far, page by page; [hasNext] while another page may follow. */
class Wallets : ArrayList<Wallet>() {
    val items: MutableList<Wallet> get() = this
    var hasNext = true
}
