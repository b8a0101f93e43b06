/*
 * Encrypts strings with the key named public_key.der and checks how many bytes the Base64 result
 * decodes to.
 */
package com.galvizo.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Callers trim the Base64 result and drop its line breaks before sending it. */
@RunWith(RobolectricTestRunner.class)
public class RsaEncryptorTest {

	@Test
	public void encryptsWithTheAssetKeyBlockByBlock() {
		RsaEncryptor rsa = new RsaEncryptor();
		String guid = rsa.encrypt("guid-0001", "public_key.der").trim().replace("\n", "");
		assertEquals(256, Base64.decode(guid, Base64.DEFAULT).length); // one 2048-bit block
		assertNotEquals(guid, rsa.encrypt("guid-0001", "public_key.der").trim().replace("\n", "")); // random padding
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			token.append("user|pass|");
		}
		// Thirty copies of "user|pass|" make 300 bytes, more than one 256-byte block carries, so
		// two blocks give 512 bytes.
		assertEquals(512, Base64.decode(rsa.encrypt(token.toString(), "public_key.der"), Base64.DEFAULT).length);
	}
}
