// Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing 4.x.
// It answers "unpaid": it connects at once, knows no product details and no purchases,
// starts no purchase flow, and never hands out a Purchase itself.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class BillingClient
{
	public @interface BillingResponseCode
	{
		int SERVICE_TIMEOUT = -3;
		int FEATURE_NOT_SUPPORTED = -2;
		int SERVICE_DISCONNECTED = -1;
		int OK = 0;
		int USER_CANCELED = 1;
		int SERVICE_UNAVAILABLE = 2;
		int BILLING_UNAVAILABLE = 3;
		int ITEM_UNAVAILABLE = 4;
		int DEVELOPER_ERROR = 5;
		int ERROR = 6;
		int ITEM_ALREADY_OWNED = 7;
		int ITEM_NOT_OWNED = 8;
	}

	public @interface SkuType
	{
		String INAPP = "inapp";
		String SUBS = "subs";
	}

	public static final class Builder
	{
		private Builder()
		{
		}

		// The stand-in never reports purchase updates, so the listener is not kept.
		public Builder setListener( PurchasesUpdatedListener listener )
		{
			return this;
		}

		public Builder enablePendingPurchases()
		{
			return this;
		}

		public BillingClient build()
		{
			return new BillingClient();
		}
	}

	// Every answer is posted to the main thread, as the real client calls back there.
	private final Handler handler = new Handler( Looper.getMainLooper() );
	private boolean ready = false;

	private BillingClient()
	{
	}

	public static Builder newBuilder( Context context )
	{
		return new Builder();
	}

	public boolean isReady()
	{
		return ready;
	}

	public void startConnection( final BillingClientStateListener listener )
	{
		handler.post( new Runnable()
		{
			@Override
			public void run()
			{
				ready = true;
				listener.onBillingSetupFinished( result( BillingResponseCode.OK ) );
			}
		} );
	}

	/** Drops answers not yet delivered. */
	public void endConnection()
	{
		handler.removeCallbacksAndMessages( null );
		ready = false;
	}

	/** No flow is started; the user can never pay through the stand-in. */
	public BillingResult launchBillingFlow( Activity activity, BillingFlowParams params )
	{
		return result( BillingResponseCode.BILLING_UNAVAILABLE );
	}

	public void querySkuDetailsAsync( SkuDetailsParams params, final SkuDetailsResponseListener listener )
	{
		handler.post( new Runnable()
		{
			@Override
			public void run()
			{
				listener.onSkuDetailsResponse( result( BillingResponseCode.OK ), new ArrayList<SkuDetails>() );
			}
		} );
	}

	public void queryPurchasesAsync( String skuType, final PurchasesResponseListener listener )
	{
		handler.post( new Runnable()
		{
			@Override
			public void run()
			{
				listener.onQueryPurchasesResponse( result( BillingResponseCode.OK ), new ArrayList<Purchase>() );
			}
		} );
	}

	public void acknowledgePurchase( AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener )
	{
		handler.post( new Runnable()
		{
			@Override
			public void run()
			{
				listener.onAcknowledgePurchaseResponse( result( BillingResponseCode.OK ) );
			}
		} );
	}

	private static BillingResult result( int code )
	{
		return BillingResult.newBuilder().setResponseCode( code ).build();
	}
}
