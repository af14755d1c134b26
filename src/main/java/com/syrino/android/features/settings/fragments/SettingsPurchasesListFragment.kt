/*
 * Shows one category of the user's purchases or subscriptions as a list that loads more rows when
 * asked. A companion factory stores a Target under the "type" argument, and target reads it back
 * lazily to pick both the screen title and the request that loadMore sends. onCreate builds the
 * adapter and onSetupContainer builds the loading holder and layout manager. onSetupComponents
 * then resets paging and mounts the list, using the layout manager, so container setup must come
 * first. Paged targets send page and stop once a page comes back empty; every other target loads
 * once, and onLoadSuccess advances page and appends rows.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView
import java.io.Serializable
import kotlinx.coroutines.launch

class SettingsPurchasesListFragment :
    BaseSettingsFragment<SettingsPurchasesListFragment>(),
    InfiniteLoadingProvider<ArrayList<SettingsPurchase>> {

    /**
     * Selects which request loadMore sends and which title onSetupComponents shows; it is stored
     * in the arguments as a Serializable, which every enum is, so it stays in the fragment's saved
     * arguments.
     */
    enum class Target {
        UPCOMING_CHARGES,
        IMPORTED_SUBSCRIPTIONS,
        ACTIVE_SUBSCRIPTIONS,
        INSTALLMENT_PURCHASES,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS,
    }

    companion object {
        /**
         * Every factory below follows the same steps. A new fragment has no arguments, so a fresh
         * Bundle is made, the single "type" entry is put into it, and it is set back as the
         * fragment's arguments for target to read. A new Target needs a factory like this one plus
         * branches in onSetupComponents and loadMore.
         */
        fun forActiveSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.ACTIVE_SUBSCRIPTIONS)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forFreePurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.FREE_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forImportedSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.IMPORTED_SUBSCRIPTIONS)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forInstallmentPurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.INSTALLMENT_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forOneTimePurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.ONE_TIME_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forOtherPurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.OTHER_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forPastSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.PAST_SUBSCRIPTIONS)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forPendingBundles(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.PENDING_BUNDLE_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.TOKEN_GATED_PURCHASES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }

        fun forUpcomingCharges(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Serializable>("type" to Target.UPCOMING_CHARGES)
            for ((key, value) in map) {
                arguments.putSerializable(key, value)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read on first access, so a factory must have set the arguments by then: requireArguments
     * throws when there are none, and the cast fails if "type" holds anything other than a Target.
     */
    val target: Target by lazy { requireArguments().getSerializable("type") as Target }
    /**
     * Created with the fragment and kept across view rebuilds; its model gets the adapter and
     * layout manager again each time components are set up.
     */
    private val listComponent: RecyclerComponent = RecyclerComponent(RecyclerModel())

    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter
    private lateinit var loadingViewHolder: LoadingViewHolder
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    /**
     * Next page number to request. It starts at 1, goes up only on a successful load and is put
     * back to 1 when components are set up again; only the active, imported and past subscription
     * requests send it.
     */
    private var page = 1
    /**
     * Answer for hasMore. Paged targets clear it when a page comes back empty, and all other
     * targets clear it after their first successful response, so those load once.
     */
    private var moreAvailable = true

    /**
     * The body itself does not scroll; the recycler does, and the two methods below report whether
     * it can still move down (direction 1) or up (direction -1).
     */
    override fun canBodyScroll() = false

    override fun canScrollDown() = listComponent.recycler.canScrollVertically(1)

    override fun canScrollUp() = listComponent.recycler.canScrollVertically(-1)

    /**
     * Set in onSetupContainer, so calling this before then throws on the lateinit field.
     */
    override fun getViewHolder() = loadingViewHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made once per fragment instance, before onSetupComponents clears its rows and attaches
        // it.
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
    }

    override fun onLoadFailed(failure: CommandError) {
        // page and the adapter's rows are left as they are, so a later attempt asks for the same
        // page again.
        DialogUtil.showError(failure)
    }

    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        // Rows are appended, never replaced, and the whole list is redrawn. Example: page starts
        // at 1, and after two successful loads the next paged request asks for page 3.
        page++
        purchaseListAdapter.items.addAll(result)
        purchaseListAdapter.notifyDataSetChanged()
    }

    /**
     * Nothing to do here; all content is built in onSetupComponents.
     */
    override fun onRender() {}

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Its view made again (back from a plan screen, where the plan may have changed) lists the purchases again from the first page.
        page = 1
        moreAvailable = true
        // Without this, rows from before the rebuild would stay and the first page would be
        // appended after them as duplicates.
        purchaseListAdapter.items.clear()

        // Any target without its own branch here, including one added later, gets the
        // upcoming-charges title; token-gated and other purchases have their own.
        val title = when (target) {
            Target.TOKEN_GATED_PURCHASES -> R.string.title_settings_token_gated_purchases
            Target.OTHER_PURCHASES -> R.string.title_settings_other_purchases
            Target.ACTIVE_SUBSCRIPTIONS -> R.string.title_settings_active_subscriptions
            Target.FREE_PURCHASES -> R.string.title_settings_free_purchases
            Target.IMPORTED_SUBSCRIPTIONS -> R.string.title_settings_imported_subscriptions
            Target.INSTALLMENT_PURCHASES -> R.string.title_settings_installment_purchases
            Target.ONE_TIME_PURCHASES -> R.string.title_settings_one_time_purchases
            Target.PAST_SUBSCRIPTIONS -> R.string.title_settings_past_subscriptions
            Target.PENDING_BUNDLE_PURCHASES -> R.string.title_settings_pending_bundle_purchases
            else -> R.string.title_settings_upcoming_charges
        }
        setTitle(resolveString(title))

        // Swipe-to-refresh is off, so in this code the only way the list restarts from page 1 is a
        // rebuild of the view, as reset above.
        with(listComponent.model) {
            setAdapter(purchaseListAdapter)
            // recyclerLayoutManager is a lateinit set in onSetupContainer; reaching this line
            // before that throws.
            setLayoutManager(recyclerLayoutManager)
            setSwipeToRefreshEnabled(false)
        }
        addBodyComponent(listComponent)
        // The list takes what the loading spinner below it leaves of the body (its layout fills its parent).
        listComponent.rootView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
    }

    override fun hasMore() = moreAvailable

    /**
     * Chooses the request by target and reports through the consumers it is given. Each success
     * callback first updates moreAvailable, then passes the rows on. Each failure is passed on
     * unchanged, leaving moreAvailable and page as they were.
     */
    override fun loadMore(onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onFailure: MNConsumer<CommandError>) {
        when (target) {
            // Paged: the current page is sent and an empty list marks the end. For example, pages
            // 1 and 2 with rows and an empty page 3 leave moreAvailable false after page 3.
            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(
                this,
                page,
                { purchases ->
                    moreAvailable = purchases.isNotEmpty()
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            // Not paged: the whole list comes in one response, so moreAvailable becomes false
            // after it. The free, other, token-gated, pending-bundle, installment and
            // upcoming-charge branches work the same way.
            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            Target.FREE_PURCHASES -> NetworkPresenter.getFree(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            Target.OTHER_PURCHASES -> NetworkPresenter.getOtherPurchases(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            Target.PENDING_BUNDLE_PURCHASES -> NetworkPresenter.getPendingBundles(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            // Past subscriptions are loaded through a suspending request
            Target.PAST_SUBSCRIPTIONS -> lifecycleScope.launch {
                // Runs in lifecycleScope, so it is cancelled once the fragment's lifecycle is
                // destroyed, and then neither consumer is called. page is read when the coroutine
                // runs, and an empty result ends the list as in the other paged branches.
                NetworkPresenter.getPastSubscriptions(this@SettingsPurchasesListFragment, page)
                    .onSuccess { purchases ->
                        moreAvailable = purchases.isNotEmpty()
                        onSuccess.accept(purchases)
                    }
                    .onFailure { error -> onFailure.accept(error) }
            }

            // Paged the same way as active subscriptions: page is sent and an empty result ends
            // the list.
            Target.IMPORTED_SUBSCRIPTIONS -> NetworkPresenter.getImportedSubscriptions(
                this,
                page,
                { purchases ->
                    moreAvailable = purchases.isNotEmpty()
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            Target.INSTALLMENT_PURCHASES -> NetworkPresenter.getInstallments(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )

            else -> NetworkPresenter.getUpcomingCharges(
                this,
                { purchases ->
                    moreAvailable = false
                    onSuccess.accept(purchases)
                },
                { error -> onFailure.accept(error) }
            )
        }
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        // Built here so that it exists before getViewHolder or the list setup reads it;
        // viewContext must already be available at this point.
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)
        // A vertical list, kept in a field so onSetupComponents can give it to the list model on
        // each rebuild.
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null, null, null, R.dimen.space_30)
    }
}
