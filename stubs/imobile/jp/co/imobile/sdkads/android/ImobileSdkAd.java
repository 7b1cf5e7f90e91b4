// Stand-in for jp.co.imobile.sdkads.android.ImobileSdkAd, the i-mobile SDK's control of all its
// ads. The stand-in runs no ads, so pausing, resuming and releasing them do nothing.
package jp.co.imobile.sdkads.android;

public class ImobileSdkAd
{
	public static void activityDestory()
	{
	}

	public static void stopAll()
	{
	}

	public static void startAll()
	{
	}
}
