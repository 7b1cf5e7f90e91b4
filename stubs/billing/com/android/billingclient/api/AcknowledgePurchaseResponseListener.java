// Stand-in for com.android.billingclient.api.AcknowledgePurchaseResponseListener of Google Play Billing 4.x.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener
{
	void onAcknowledgePurchaseResponse( @NonNull BillingResult billingResult );
}
