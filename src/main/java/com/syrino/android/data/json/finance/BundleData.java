package com.syrino.android.data.json.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A bundle (plan set) on sale in a network; Java so that Kotlin reads its flags as isX and isX(). */
public class BundleData implements Serializable
{
	public long id;
	public String name = "";
	/** "subscription", "one_time", "free", "nonpaid", "token_gated" ... */
	public String type = "";
	/** "internal" (a space's own bundle), "external" (network's), "apple" (store-billed). */
	public String source = "";
	public String paymentProvider = "";
	public List<PlanData> plans = new ArrayList<>();
	public List<BundleThinData> products = new ArrayList<>();
	/** What the member is asked before access is granted. */
	public List<ProfileQuestion> profileQuestions = new ArrayList<>();

	public boolean isNonpaid() { return "nonpaid".equals(type); }

	public boolean isSubscription() { return "subscription".equals(type); }

	public boolean isApplePayment() { return "apple".equals(paymentProvider); }

	public boolean isInternalBundle() { return "internal".equals(source); }

	public boolean isExternalBundle() { return "external".equals(source); }

	public boolean isSingleProductBundle() { return products.size() == 1; }

	public BundleThinData getFirstProduct() { return products.isEmpty() ? new BundleThinData() : products.get(0); }

	public int getTotalProductCount() { return products.size(); }

	public static class ProfileQuestion implements Serializable
	{
		public long id;
		public String question = "";
	}

	public boolean isFree() { return "free".equals(type); }

	public boolean isMultiProductBundle() { return products.size() > 1; }
}
