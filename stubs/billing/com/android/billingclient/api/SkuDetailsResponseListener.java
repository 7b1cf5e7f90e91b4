// Stand-in for com.android.billingclient.api.SkuDetailsResponseListener of Google Play Billing 4.x.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface SkuDetailsResponseListener
{
	void onSkuDetailsResponse( @NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList );
}
