package com.galvizo.rsa;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption (PKCS#1 v1.5) of short texts (guid, phone, user and password tokens) with the
 * server's public key, an X.509 DER file among the app's assets (read from the package's
 * assets/ folder, without a Context). The result is Base64 text, which may hold line breaks.
 * A text longer than one RSA block is encrypted block by block.
 */
public class RsaEncryptor {

	public String encrypt(String plain, String assetDer) {
		try {
			PublicKey key = loadKey(assetDer);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] data = plain.getBytes("UTF-8");
			int block = cipher.getOutputSize(1) - 11;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < data.length; i += block) {
				out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
			}
			return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
			throw new IllegalStateException("rsa encrypt failed", e);
		}
	}

	private static PublicKey loadKey(String assetDer) throws Exception {
		InputStream in = RsaEncryptor.class.getResourceAsStream("/assets/" + assetDer);
		if (in == null) {
			throw new IllegalStateException("no asset " + assetDer);
		}
		try {
			ByteArrayOutputStream der = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				der.write(buf, 0, n);
			}
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der.toByteArray()));
		} finally {
			in.close();
		}
	}
}
