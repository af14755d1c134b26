/*
 * Describes a bought bundle by adding to the bundle record the chosen plan id, an optional pending
 * plan id, the linked space, and nested subscription, purchase and invoice records. Plan lookups
 * resolve ids against the inherited plans list. When no plan matches, they fall back to the first
 * plan, or to an empty PlanData when there are no plans. Every nested record starts non-null with
 * defaults.
 */
package com.syrino.android.data.json.finance;

import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.constants.SubscriptionStatus;
import com.syrino.android.data.json.ListData;

import java.io.Serializable;

/** A bundle the member bought: the plan, its subscription or one-time purchase, invoices and gates. */
public class PurchasedBundleData extends BundleData
{
	public long planId;
	public Long pendingPlanId;
	public long spaceId;
	public boolean canResubscribe;
	public Object gatesStatus;
	public Subscription subscription = new Subscription();
	public Purchase purchase = new Purchase();
	public ListData<Invoice> invoices = new ListData<>();

	/**
	 * An id that matches no plan yields the first plan instead.
	 */
	public PlanData getPlan() { return planById(planId); }

	/** The plan that takes over at the period's end, else the current one. */
	public PlanData getPendingPlanIfAvailable() { return hasPendingPlan() ? planById(pendingPlanId) : getPlan(); }

	/**
	 * The null check comes first, so the boxed pending id is unboxed and compared by value; a
	 * pending id equal to planId counts as no switch.
	 */
	public boolean hasPendingPlan() { return pendingPlanId != null && pendingPlanId != planId; }

	/**
	 * cancelAtPeriodEnd counts as a cancellation only while no plan switch is pending, so a
	 * pending switch makes this false.
	 */
	public boolean isPendingCancellation() { return subscription.cancelAtPeriodEnd && !hasPendingPlan(); }

	public boolean hasInvoices() { return !invoices.isEmpty(); }

	public OwnableSpace getAssociatedSpace() { return OwnableSpace.get(spaceId); }

	/** The plan of the other interval (monthly against yearly), if the bundle has one. */
	public PlanData getOppositePlan(PlanData plan)
	{
		// Returns the first subscription whose interval differs: for a yearly plan, any
		// subscription whose interval is not "year" matches.
		for (PlanData p : plans)
			if (p.isSubscription() && p.isYearly() != plan.isYearly()) return p;
		return null;
	}

	private PlanData planById(Long id)
	{
		// The null check sits inside the loop, so a null id skips every plan and reaches the
		// fallback.
		for (PlanData p : plans) if (id != null && p.id == id) return p;
		return plans.isEmpty() ? new PlanData() : plans.get(0);
	}

	public static class Coupon implements Serializable
	{
		public String code = "";

		/**
		 * A null or empty code both mean no coupon.
		 */
		public boolean isEmpty() { return code == null || code.isEmpty(); }
	}

	public static class Subscription implements Serializable
	{
		public SubscriptionStatus status = SubscriptionStatus.ACTIVE;
		public String createdAt = "";
		public String startedAt = "";
		public String canceledAt = "";
		public String currentPeriodEnd = "";
		public boolean cancelAtPeriodEnd;
		public boolean isImported;
		public int completedInstallments;
		public Coupon coupon = new Coupon();
		public String couponDetailsText = "";
		/** What the member now pays each period, in cents. */
		public long currentPrice;
		public String currency = "usd";

		/**
		 * Formats cents as whole units and two digits; a currentPrice of 1250 in "usd" gives "USD
		 * 12.50".
		 */
		public MNString getCurrentPriceText() { return MNString.fromString(String.format(java.util.Locale.US, "%s %d.%02d", currency.toUpperCase(java.util.Locale.US), currentPrice / 100, currentPrice % 100)); }

		public boolean isCancelledOrArchived() { return status == SubscriptionStatus.CANCELED || status == SubscriptionStatus.ARCHIVED; }

		public boolean isActiveOrTrialing() { return status == SubscriptionStatus.ACTIVE || status == SubscriptionStatus.TRIALING; }

		/**
		 * Both past-due statuses, incomplete or not, count as past due.
		 */
		public boolean isPastDue() { return status == SubscriptionStatus.PAST_DUE || status == SubscriptionStatus.PAST_DUE_INCOMPLETE; }
	}

	public static class Purchase implements Serializable
	{
		public String createdAt = "";
		/** What the member paid, in cents. */
		public long amount;
		public String currency = "usd";
		public String shortAddress = "";
		public Coupon coupon = new Coupon();
		public String couponDetailsText = "";

		/**
		 * Uses the same format as the subscription text, applied to the paid amount.
		 */
		public MNString getCurrentPriceText() { return MNString.fromString(String.format(java.util.Locale.US, "%s %d.%02d", currency.toUpperCase(java.util.Locale.US), amount / 100, amount % 100)); }
	}

	public static class Invoice implements Serializable
	{
		public long id;
		public String invoicedAt = "";
		public long amount;
		/** Where the invoice can be read. */
		public String url = "";
	}
}
