// Stand-in for com.android.billingclient.api.Purchase of Google Play Billing 4.x: a purchase
// read from its order JSON ("productIds" or "productId", "purchaseState", "purchaseToken",
// "acknowledged") plus the signature of that JSON. The JSON's "purchaseState" is the order
// state (0 purchased, 1 canceled, 2 pending), which getPurchaseState maps to PurchaseState.
// The stand-in client never makes one; only tests build them.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase
{
	public @interface PurchaseState
	{
		int UNSPECIFIED_STATE = 0;
		int PURCHASED = 1;
		int PENDING = 2;
	}

	private final String originalJson;
	private final String signature;
	private final JSONObject json;

	public Purchase( String jsonPurchaseInfo, String signature ) throws JSONException
	{
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.json = new JSONObject( jsonPurchaseInfo );
	}

	public int getPurchaseState()
	{
		switch ( json.optInt( "purchaseState", -1 ) )
		{
			case 0:
				return PurchaseState.PURCHASED;
			case 2:
				return PurchaseState.PENDING;
			default:
				return PurchaseState.UNSPECIFIED_STATE;
		}
	}

	public boolean isAcknowledged()
	{
		return json.optBoolean( "acknowledged" );
	}

	public String getPurchaseToken()
	{
		return json.optString( "purchaseToken" );
	}

	public String getOriginalJson()
	{
		return originalJson;
	}

	public String getSignature()
	{
		return signature;
	}

	public ArrayList<String> getSkus()
	{
		ArrayList<String> skus = new ArrayList<String>();
		JSONArray ids = json.optJSONArray( "productIds" );
		if ( ids != null )
		{
			for ( int i = 0; i < ids.length(); i++ )
			{
				skus.add( ids.optString( i ) );
			}
		}
		else if ( json.has( "productId" ) )
		{
			skus.add( json.optString( "productId" ) );
		}
		return skus;
	}
}
