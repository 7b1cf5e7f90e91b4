package net.telmero.yankare_plus;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a purchase's signed data against its signature with the app's licence key.
 */
public class Security
{
	/**
	 * base64PublicKey is the Base64 X.509 RSA key, signature the Base64 SHA1withRSA signature of
	 * signedData. Empty inputs or an unreadable key or signature give false.
	 */
	public static boolean verifyPurchase( String base64PublicKey, String signedData, String signature )
	{
		if ( TextUtils.isEmpty( base64PublicKey ) || TextUtils.isEmpty( signedData ) || TextUtils.isEmpty( signature ) )
		{
			return false;
		}
		try
		{
			byte[] key = Base64.decode( base64PublicKey, Base64.DEFAULT );
			PublicKey publicKey = KeyFactory.getInstance( "RSA" ).generatePublic( new X509EncodedKeySpec( key ) );

			Signature sig = Signature.getInstance( "SHA1withRSA" );
			sig.initVerify( publicKey );
			sig.update( signedData.getBytes( StandardCharsets.UTF_8 ) );
			return sig.verify( Base64.decode( signature, Base64.DEFAULT ) );
		}
		catch ( IllegalArgumentException | GeneralSecurityException e )
		{
			Log.w( "Security", "verifyPurchase: " + e );
			return false;
		}
	}
}
