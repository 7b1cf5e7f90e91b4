// Stand-in for com.android.billingclient.api.SkuDetailsParams of Google Play Billing 4.x.
// The stand-in client knows no products, so the asked SKUs and type are not kept.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams
{
	public static class Builder
	{
		private Builder()
		{
		}

		public Builder setSkusList( List<String> skusList )
		{
			return this;
		}

		public Builder setType( String type )
		{
			return this;
		}

		public SkuDetailsParams build()
		{
			return new SkuDetailsParams();
		}
	}

	private SkuDetailsParams()
	{
	}

	public static Builder newBuilder()
	{
		return new Builder();
	}
}
