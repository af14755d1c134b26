package com.syrino.android.data.json.finance;

import java.io.Serializable;

/** A bundle or product in short: id and name. */
public class BundleThinData implements Serializable
{
	public long id;
	public String name = "";
}
