/*
 * Builds the settings screen for one purchased plan from a PurchasedBundleData passed in as a
 * fragment argument. The companion's create stores that argument under "bundle", and onCreate
 * reads it back. onSetupComponents then shows a spinner and either navigates back or requests the
 * purchased bundle by id through NetworkPresenter, handing it SettingsPlanClickHandler objects
 * bound to this fragment. The public add* methods append rows for status, management, support,
 * invoices, billing and access, each branching on fields of bundle. Because they read the lateinit
 * bundle, they must only run after onCreate has set it.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.constants.SubscriptionStatus
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.chat.fragments.ConversationToggleConsumer
import com.syrino.android.features.settings.components.SettingsLabelComponent.Style
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import actions.PlanOnboardingHandler
import actions.SettingsButtonClickHandler
import actions.SettingsPlanClickHandler
import actions.InvoiceClickHandler
import timber.log.Timber
import java.io.Serializable

class SettingsPlanFragment : BaseSettingsFragment<SettingsPlanFragment>() {
    companion object {

        /**
         * A newly constructed fragment has no arguments, so this in practice starts from a fresh
         * Bundle and writes each map entry into it.
         */
        fun create(bundle: PurchasedBundleData): SettingsPlanFragment {
            val fragment = SettingsPlanFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Every entry is stored as a serializable fragment argument
            val args = linkedMapOf<String, Any>("bundle" to bundle)
            for ((key, value) in args) {
                // The cast throws ClassCastException for any value that is not Serializable, so
                // PurchasedBundleData must stay Serializable for create to work.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * The when has no else branch, so it compiles only while it covers every
         * SubscriptionStatus value, and any new status must be given a style here. For example,
         * IMPORTED maps to CAUTION, but IMPORTED_TRIALING maps to SUCCESS.
         */
        fun styleForStatus(status: SubscriptionStatus): Style {
            return when (status) {
                SubscriptionStatus.TRIALING -> Style.SUCCESS
                SubscriptionStatus.ACTIVE -> Style.SUCCESS
                SubscriptionStatus.PAID -> Style.SUCCESS
                SubscriptionStatus.INSTALLMENTS_COMPLETE -> Style.SUCCESS
                SubscriptionStatus.PAST_DUE -> Style.CAUTION
                SubscriptionStatus.PAST_DUE_INCOMPLETE -> Style.CAUTION
                SubscriptionStatus.IMPORTED -> Style.CAUTION
                SubscriptionStatus.CANCELED -> Style.WARNING
                SubscriptionStatus.ARCHIVED -> Style.WARNING
                SubscriptionStatus.IMPORTED_TRIALING -> Style.SUCCESS
            }
        }
    }

    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var bundle: PurchasedBundleData
    /**
     * Created once per fragment instance, and added to the body at the start of each
     * onSetupComponents call.
     */
    val loadingPlaceholder: PlaceholderComponent = PlaceholderComponent.darkSpinnerPlaceholder()
    /**
     * When true, the next onSetupComponents navigates back instead of starting the bundle request.
     */
    var shouldExit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing, an empty PurchasedBundleData is used, and its id is what the
        // later request sends.
        bundle = getArgumentSafe("bundle", PurchasedBundleData())
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Added before the branch, so the spinner is on screen both while the request is pending
        // and while the back navigation runs.
        addBodyComponent(loadingPlaceholder)

        if (shouldExit) {
            FragmentNavigator.handleBackPressed()
        } else {
            // The request uses only bundle.id. The two handlers share this fragment and differ
            // only by the codes 0 and 3.
            NetworkPresenter.getPurchasedBundle(
                this,
                bundle.id,
                SettingsPlanClickHandler(this, 0),
                SettingsPlanClickHandler(this, 3)
            )
        }
    }

    /**
     * The label comes from a string resource, the value from SubscriptionStatus's display string,
     * and the colour style from styleForStatus, so CANCELED, for example, is shown in WARNING
     * style.
     */
    fun addStatusText(status: SubscriptionStatus) {
        addLabeledText(
            MNString.fromStringRes(R.string.settings_plan_status).get(this),
            SubscriptionStatus.getDisplayString(status).get(this),
            styleForStatus(status)
        )
    }

    /**
     * A non-null gatesStatus takes precedence: the tagged navigation button replaces the plain
     * status text even when status is non-null. When both are null, nothing is added.
     */
    fun addStatusButton(status: SubscriptionStatus?) {
        when {
            bundle.gatesStatus != null -> {
                val gatesStatusButtonText = MNString.fromStringRes(R.string.settings_plan_status)
                val component = NavigationButtonComponent.forStatus(
                    gatesStatusButtonText.get(this),
                    R.drawable.ic_tag
                )
                (component.model as NavigationButtonModel)
                    .setOnClickHandler(ConversationToggleConsumer(component, this, 18))
                this.addBodyComponent(component)
            }
            status != null -> {
                addStatusText(status)
            }
        }
    }

    fun addManageButton() {
        // Only bundles with a gatesStatus get a manage button. Otherwise the method returns
        // without adding anything.
        bundle.gatesStatus ?: return

        val component = addSimpleButton(
            false,
            R.string.settings_plan_manage,
            SettingsPlanClickHandler(this, 1)
        ).withTopMarginRes(R.dimen.spacing_medium)
    }

    /**
     * Returns the component so callers can adjust it further, as addSupportSection does with the
     * top margin.
     */
    fun addContactSupportButton(): LegacyButtonComponent {
        val component = addSimpleButton(
            false,
            IntercomUtil.getSupportActionAndTitle(this).title.get(this),
            SettingsPlanClickHandler(this, 2)
        )
        component.model.setClickAnalyticsEventModel(
            ClickAnalyticsEventModel(
            ClickEvent.CONTACT_SUPPORT_BUTTON,
            objectType = ObjectType.BUTTON
        )
        )
        return component
    }

    /**
     * With a gatesStatus, support appears as a small grey text button. Without one, it is a full
     * button with a medium top margin. Both variants log the same CONTACT_SUPPORT_BUTTON event
     * with object type BUTTON.
     */
    fun addSupportSection() {
        if (bundle.gatesStatus != null) {
            addSimpleGrey3TextButton(
                IntercomUtil.getSupportActionAndTitle(this).title.get(this),
                SettingsButtonClickHandler(3)
            )
                .model
                .setClickAnalyticsEventModel(
                    ClickAnalyticsEventModel(
                        ClickEvent.CONTACT_SUPPORT_BUTTON,
                        objectType = ObjectType.BUTTON
                    )
                )
        } else {
            addContactSupportButton()
                .withTopMarginRes(R.dimen.spacing_medium)
        }
    }

    fun addInvoices() {
        Timber.d("Adding Invoices...")

        // Returning before addSection means no invoice header appears when there are no invoices.
        if (!bundle.hasInvoices()) {
            Timber.d("No Invoices Found. Skipping")
            return
        }
        addSection(R.string.shop_settings_invoice_section)

        // Adds one button per invoice in list order, each labelled with the month, day and year of
        // invoicedAt. Each button gets its own InvoiceClickHandler holding that invoice.
        for (invoice in bundle.invoices.items) {
            val invoiceDate = TimeKeeper.formatMonthDayYear(invoice.invoicedAt)
            val invoiceItem = addButton(
                MNString.fromString(invoiceDate),
                onClickHandler = InvoiceClickHandler(invoice, 3)
            )
            invoiceItem.model.setClickAnalyticsEventModel(
                ClickAnalyticsEventModel(
                    ClickEvent.INVOICES_ITEM_VIEW_INVOICE,
                    objectType = ObjectType.INVOICE_LINK
                )
            )
        }
    }

    fun addBillingInformation() {
        Timber.d("Adding Billing Information...")

        // For Apple payments the section header is always added and the link text only for
        // subscriptions. For other payments both the header and the update button are added only
        // for subscriptions, so a one-time non-Apple purchase adds nothing.
        if (bundle.isApplePayment) {
            Timber.d("Purchased with Apple")
            addSection(R.string.settings_billing_info)

            if (bundle.isSubscription) {
                addTextWithLinkHandler(
                    R.string.subscription_update_payment_source,
                    PlanOnboardingHandler(this, 2)
                ).withTopMarginRes(
                    2131166307
                )
            }
        } else {
            Timber.d("Purchased with Stripe")
            if (bundle.isSubscription) {
                addSection(R.string.settings_billing_info)
                addButton(
                    MNString.fromStringRes(R.string.settings_update_payment_button_text),
                    onClickHandler = SettingsButtonClickHandler(4)
                )
            }
        }
    }

    fun addAccessInformation() {
        Timber.d("Adding Provides Access Information...")

        // A single product gets a plain labelled value: the current network name for external
        // bundles, otherwise the first product's name.
        if (bundle.isSingleProductBundle) {
            Timber.d("Single Product")
            if (bundle.isExternalBundle) {
                addLabeledText(
                    R.string.subscription_member_of_label,
                    Network.current().name
                )
            } else {
                addLabeledText(
                    R.string.subscription_access_to_label,
                    bundle.firstProduct.name
                )
            }
        } else {
            Timber.d("Multiple Products")
            if (bundle.isExternalBundle) {
                addLabeledButton(
                    R.string.subscription_member_of_label,
                    Network.current().name,
                    SettingsButtonClickHandler(5)
                )
            }
            // This tappable row is always added for multi-product bundles, after the optional
            // member-of row. The product count is the format argument, so a totalProductCount of 4
            // fills the resource with 4.
            addLabeledButton(
                R.string.subscription_access_to_label,
                resolveString(R.string.subscription_product_group_text, bundle.totalProductCount),
                SettingsPlanClickHandler(this, 6)
            )
        }
    }
}
