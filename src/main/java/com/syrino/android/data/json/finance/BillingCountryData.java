package com.syrino.android.data.json.finance;

import java.io.Serializable;

/** A billing country as the billing form lists it. */
public class BillingCountryData implements Serializable
{
	public String countryCode = "";
	public String countryName = "";
}
