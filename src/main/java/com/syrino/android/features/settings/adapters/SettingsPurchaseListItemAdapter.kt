/*
 * Binds each SettingsPurchase in items to a NavigationButtonComponent row: a new holder builds its
 * component's view once, and every bind rewrites the model's title, subtitle and click handler and
 * renders it again. Callers fill items themselves; the adapter never changes it.
 */
package com.syrino.android.features.settings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.solmebex.ActionDispatcher
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import java.text.NumberFormat
import java.util.Currency

/**
 * One row per purchase: its name, then its price and date; a tap opens the bought bundle's plan screen
 * (PaymentController.launchPlanInfo), the row busy while it loads. [fragment] is the list's screen.
 */
class SettingsPurchaseListItemAdapter(@Suppress("unused") private val fragment: SettingsPurchasesListFragment) :
    RecyclerView.Adapter<SettingsPurchaseListItemAdapter.BodyViewHolder>() {
    val items = ArrayList<SettingsPurchase>()

    class BodyViewHolder(val component: NavigationButtonComponent, parent: ViewGroup) :
        RecyclerView.ViewHolder(component.createView(LayoutInflater.from(parent.context), parent))

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BodyViewHolder(NavigationButtonComponent(NavigationButtonModel()), parent)

    override fun onBindViewHolder(holder: BodyViewHolder, position: Int) {
        val purchase = items[position]
        // The amount is read as hundredths of the currency: 1999 with currency "usd" becomes USD
        // 19.99, written in the device locale's currency format; a code Currency.getInstance
        // doesn't know throws IllegalArgumentException.
        val price = NumberFormat.getCurrencyInstance().apply { currency = Currency.getInstance(purchase.currency.uppercase()) }
            .format(purchase.amount / 100.0)
        // An empty date is dropped, so such a subtitle is the price alone with no " · ".
        holder.component.model.setTitle(purchase.name).setSubtitle(listOfNotNull(price, purchase.date.takeIf { it.isNotEmpty() }?.let(TimeKeeper::formatMonthDayYear)).joinToString(" · "))
            .setOnClickHandler { it.markBusy(); PaymentController.launchPlanInfo(purchase.bundleId, ActionDispatcher(holder, 24)) }
        // Runs after the model is set, so a recycled row shows this purchase.
        holder.component.renderAndPopulate()
    }
}
