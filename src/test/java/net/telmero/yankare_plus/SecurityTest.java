/*
 * Checks Security.verifyPurchase with a freshly generated RSA key pair. A SHA1withRSA signature
 * over the purchase JSON passes only with the matching Base64 public key. A non-key string,
 * changed data, and non-Base64 or empty signatures all fail.
 */
package net.telmero.yankare_plus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

	private static final String DATA = "{\"productId\":\"addon_1\",\"purchaseState\":0,\"purchaseToken\":\"t\"}";

	@Test
	public void acceptsOnlyTheSignatureOfTheMatchingKey() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		// The X.509-encoded public key in Base64 is the form verifyPurchase takes as its key
		// argument.
		String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(pair.getPrivate());
		// Only the UTF-8 bytes of DATA are signed, so changing one character, as the addon_2 case
		// does, breaks the match.
		signer.update(DATA.getBytes(StandardCharsets.UTF_8));
		String signature = Base64.getEncoder().encodeToString(signer.sign());

		assertTrue(Security.verifyPurchase(key, DATA, signature));

		// InAppConfig.GOOGLE_PLAY_KEY as given: not a key, so nothing passes.
		assertFalse(Security.verifyPurchase("YOUR_GOOGLE_PLAY_LICENSE_KEY", DATA, signature));
		// A signature of other data, one that is not Base64, and none at all.
		assertFalse(Security.verifyPurchase(key, DATA.replace("addon_1", "addon_2"), signature));
		assertFalse(Security.verifyPurchase(key, DATA, "not a signature!"));
		assertFalse(Security.verifyPurchase(key, DATA, ""));
	}
}
