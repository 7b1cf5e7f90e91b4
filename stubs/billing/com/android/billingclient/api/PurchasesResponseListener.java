// Stand-in for com.android.billingclient.api.PurchasesResponseListener of Google Play Billing 4.x.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.List;

public interface PurchasesResponseListener
{
	void onQueryPurchasesResponse( @NonNull BillingResult billingResult, @NonNull List<Purchase> purchases );
}
