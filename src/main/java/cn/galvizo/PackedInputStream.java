/*
 * Reads the length-prefixed UTF-16 strings that PackedOutputStream writes, on top of
 * DataInputStream.
 */
package cn.galvizo;

import java.io.DataInputStream;
import java.io.InputStream;

public final class PackedInputStream extends DataInputStream {

	public PackedInputStream(InputStream in) {
		super(in);
	}

	// 读取字符串
	public final String readString() {
		String rs = "";
		try {
			// Example: bytes 00 02 00 61 00 62 give "ab"; a negative length gives an empty string,
			// and any read error becomes a RuntimeException.
			short len = this.readShort();// 读长度

			if (len < 0) {// 长度为负时返回空字符串
				rs = "";

			} else {

				char[] ch = new char[len];// 读字符

				for (short i = 0; i < len; i++) {

					ch[i] = this.readChar();

				}
				rs = String.valueOf(ch);// 把字符转换成字符串
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return rs;
	}

}
