// Stand-in for com.android.billingclient.api.AcknowledgePurchaseParams of Google Play Billing 4.x.
// The stand-in client acknowledges anything, so the token is not kept.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams
{
	public static final class Builder
	{
		private Builder()
		{
		}

		public Builder setPurchaseToken( String purchaseToken )
		{
			return this;
		}

		public AcknowledgePurchaseParams build()
		{
			return new AcknowledgePurchaseParams();
		}
	}

	private AcknowledgePurchaseParams()
	{
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}
}
