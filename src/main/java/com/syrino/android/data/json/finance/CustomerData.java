/*
 * Serializable billing record: contact email, the saved card's brand and last four digits, and
 * billing country.
 */
package com.syrino.android.data.json.finance;

import java.io.Serializable;

/** The member's billing customer record. */
public class CustomerData implements Serializable
{
	public String email;
	public String cardBrand;
	public String cardLast4;
	public BillingCountryData country;
}
