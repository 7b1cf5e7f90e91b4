// Stand-in for com.android.billingclient.api.SkuDetails of Google Play Billing 4.x: product
// details read from their JSON ("productId", "price"). The stand-in client never makes one;
// only tests build them.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails
{
	private final JSONObject json;

	public SkuDetails( String jsonSkuDetails ) throws JSONException
	{
		json = new JSONObject( jsonSkuDetails );
	}

	public String getSku()
	{
		return json.optString( "productId" );
	}

	public String getPrice()
	{
		return json.optString( "price" );
	}
}
