// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener of Google Play Billing 4.x.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener
{
	void onPurchasesUpdated( @NonNull BillingResult billingResult, @Nullable List<Purchase> purchases );
}
