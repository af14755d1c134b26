package com.syrino.android.data.json.finance;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;

import java.io.Serializable;

/** One plan of a bundle: its price and how it is paid. */
public class PlanData implements Serializable
{
	public long id;
	public String name = "";
	/** "subscription", "installment", "one_time", "free", "token_gated". */
	public String type = "";
	/** "month" or "year" for subscriptions. */
	public String interval = "";
	public long amount;
	public String currency = "usd";
	public int installmentCount;
	public boolean hasFreeTrial;

	public boolean isSubscription() { return "subscription".equals(type); }

	public boolean isInstallment() { return "installment".equals(type); }

	public boolean isOneTimePurchase() { return "one_time".equals(type); }

	public boolean isFree() { return "free".equals(type) || amount == 0 && !isTokenGated(); }

	public boolean isTokenGated() { return "token_gated".equals(type); }

	public boolean isYearly() { return "year".equals(interval); }

	public boolean hasFreeTrial() { return hasFreeTrial; }

	public boolean isEmpty() { return id == 0; }

	/** Costs money (not free, not only a token). */
	public boolean isPaid() { return amount > 0 && !isTokenGated(); }

	/** "Monthly" or "Yearly". */
	public MNString getIntervalText() { return MNString.fromStringRes(isYearly() ? R.string.plan_interval_yearly : R.string.plan_interval_monthly); }

	/** e.g. "USD 10.00". */
	public String buildPriceAmountText() { return String.format(java.util.Locale.US, "%s %d.%02d", currency.toUpperCase(java.util.Locale.US), amount / 100, amount % 100); }

	/** e.g. "USD 10.00 / month" (the interval only for subscriptions). */
	public String buildPriceAmountWithIntervalText() { return isSubscription() ? buildPriceAmountText() + " / " + interval : buildPriceAmountText(); }
}
