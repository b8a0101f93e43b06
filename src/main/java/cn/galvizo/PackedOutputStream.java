/*
 * Writes the packet fields used by the request packages: strings as a short length plus two-byte
 * chars, optionally encoded first, and short arrays.
 */
package cn.galvizo;

import java.io.DataOutputStream;
import java.io.OutputStream;

public final class PackedOutputStream extends DataOutputStream {

	public PackedOutputStream(OutputStream out) {
		super(out);
	}

	// 写入加密的字符串
	public final void writeEncodedString(String s, int k) throws Exception {
		// Non-empty strings are encoded with k in decimal text as the key; an empty string goes
		// out as a zero length.
		if (s.length() > 0) {
			String encoded = com.galvizo.BitEncode.BitEncoder.encode(s, "" + k);
			writeString(encoded);
		} else {
			writeString(s);
		}

	}

	// 写入字符串
	public final void writeString(String s) throws Exception {
		char[] ch = s.toCharArray();
		short len = (short) ch.length;
		this.writeShort(len);
		for (short i = 0; i < len; i++) {
			this.writeChar(ch[i]);
		}
	}

	/** 向网络数据包中写入短整型数组 */
	public final void writeShortArray(short[] values) throws Exception {
		int size = (values == null ? 0 : values.length);
		// The count is written as a single byte, and a null array writes a zero count and nothing
		// else.
		this.writeByte((byte) size);// 写数组长度

		for (int i = 0; i < size; i++) {
			this.writeShort(values[i]);// 写数据
		}
	}
}
