package com.galvizo.BitEncode;

/**
 * Reversible scrambling of short texts (user names on the wire, the stored password) with a
 * digit key: each char is xor-ed with the key's chars in turn and written as four hex digits.
 * decode(encode(s, k), k) gives s back.
 */
public final class BitEncoder {

	private BitEncoder() {
	}

	public static String encode(String text, String key) {
		StringBuilder out = new StringBuilder(text.length() * 4);
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i) ^ keyAt(key, i);
			String hex = Integer.toHexString(c & 0xFFFF);
			for (int p = hex.length(); p < 4; p++) {
				out.append('0');
			}
			out.append(hex);
		}
		return out.toString();
	}

	public static String decode(String text, String key) {
		StringBuilder out = new StringBuilder(text.length() / 4);
		for (int i = 0; i + 4 <= text.length(); i += 4) {
			int c = Integer.parseInt(text.substring(i, i + 4), 16);
			out.append((char) (c ^ keyAt(key, i / 4)));
		}
		return out.toString();
	}

	private static int keyAt(String key, int i) {
		return key == null || key.length() == 0 ? 0 : key.charAt(i % key.length());
	}
}
