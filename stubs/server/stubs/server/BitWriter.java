// Stand-in server: writes the bit stream that the app's com.galvizo.BitEncode.BitDecoder reads (most significant bit first).
package stubs.server;

import java.io.ByteArrayOutputStream;

/**
 * Every value goes out through its table's escape entry (type 'O'): the entry's code bits, then
 * the raw value in the entry's data width. The decoder takes an 'O' value as it is (no base is
 * added), and for an XInt32 field as the packed XInt32 bits, so each field is sent absolute.
 */
final class BitWriter {
	/** Escape entry per table, as {code, code length, data length}, copied from BitDecoder's tables. */
	static final int[] H = {0x7, 3, 18}, I = {0xF, 4, 32}, J = {0xF, 4, 32}, K = {0x7, 3, 32},
			L = {0x1F, 5, 32}, N = {0x3, 2, 32}, O = {0x7, 3, 32}, T = {0x7, 3, 16}, U = {0x7, 3, 16},
			V = {0x7, 3, 32}, W = {0xF, 4, 32}, X = {0xF, 4, 32}, Y = {0x7, 3, 32}, Z = {0x3, 2, 32},
			BIG_A = {0xF, 4, 32}, BIG_B = {0xF, 4, 32}, BIG_C = {0xF, 4, 16}, BIG_D = {0x1E, 5, 16}, BIG_E = {0x3, 2, 12},
			BIG_F = {0x6, 3, 32}, BIG_I = {0x3, 2, 32}, BIG_J = {0x1, 1, 32}, BIG_K = {0x3, 2, 32},
			BIG_L = {0x1, 1, 32}, BIG_M = {0x3, 2, 32}, BIG_W = {0x3, 2, 32}, BIG_X = {0xF, 4, 32}, BIG_N = {0x7, 3, 32}, BIG_O = {0x3, 2, 32}, BIG_P = {0x7, 3, 32},
			BIG_Y = {0x1, 1, 8}, BIG_Z = {0x3, 2, 32}, AE = {0x7, 3, 32}, Q = {0x7, 3, 32}, R = {0x7, 3, 32},
			S = {0xF, 4, 32};

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private int cur;
	private int used;

	BitWriter bits(long value, int n) {
		for (int k = n - 1; k >= 0; k--) {
			cur = (cur << 1) | (int) ((value >>> k) & 1);
			if (++used == 8) {
				out.write(cur);
				cur = 0;
				used = 0;
			}
		}
		return this;
	}

	BitWriter flag(boolean b) {
		return bits(b ? 1 : 0, 1);
	}

	/** A plain value (BitDecoder.decodeValue). */
	BitWriter value(int[] table, long v) {
		return bits(table[0], table[1]).bits(v, table[2]);
	}

	/** An XInt32 value (BitDecoder.decodeXInt). */
	BitWriter xint(int[] table, long v) {
		return bits(table[0], table[1]).bits(xint32(v), table[2]);
	}

	/** A string as a tableT length and 16-bit chars (the grid reply's names). */
	BitWriter chars(String s) {
		value(T, s.length());
		for (int k = 0; k < s.length(); k++)
			bits(s.charAt(k), 16);
		return this;
	}

	/** Pads the last byte with zero bits, plus two spare bytes so the decoder's 16-bit look-ahead never runs dry. */
	byte[] toBytes() {
		if (used > 0)
			bits(0, 8 - used);
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/** XInt32 packing: base-16 exponent in bits 29-31, signed 29-bit mantissa below. */
	static int xint32(long source) {
		int e = 0;
		while ((source > 0x0FFFFFFF || source < 0xf0000000) && e < 7) {
			int least = (int) (source % 16);
			source /= 16;
			if (least >= 8)
				source += 1;
			else if (least <= -8)
				source -= 1;
			e++;
		}
		return ((e << 29) & 0xe0000000) + (((int) source) & 0x1fffffff);
	}
}
