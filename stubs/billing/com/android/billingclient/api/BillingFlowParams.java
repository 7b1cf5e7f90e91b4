// Stand-in for com.android.billingclient.api.BillingFlowParams of Google Play Billing 4.x.
// The stand-in client starts no flow, so the chosen product is not kept.
package com.android.billingclient.api;

public final class BillingFlowParams
{
	public static final class Builder
	{
		private Builder()
		{
		}

		public Builder setSkuDetails( SkuDetails skuDetails )
		{
			return this;
		}

		public BillingFlowParams build()
		{
			return new BillingFlowParams();
		}
	}

	private BillingFlowParams()
	{
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}
}
