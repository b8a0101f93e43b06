/*
 * Builds a byte image by writing ints and length-prefixed strings into an in-memory buffer.
 * Callers take the bytes from the public buffer field; close() sets that field to null along with
 * the stream, so any later write throws NullPointerException.
 */
package com.galvizo.data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/*
 * 数据写出类
 */
public final class DataWriter {
	protected String name = null; // stream name
	public ByteArrayOutputStream buffer = null;
	protected DataOutputStream output = null;

	public DataWriter() {
		buffer = null;
		buffer = new ByteArrayOutputStream();
		output = null;
		output = new DataOutputStream(buffer);
	}

	/**
	 * 关闭流并释放引用。
	 */
	public final void close() {
		try {
			buffer.close();
			output.close();
		} catch (Exception e) {

		}

		name = null;
		buffer = null;
		output = null;
	}

	public final void writeInt(int data) throws Exception {
		if (output == null) {
			throw new NullPointerException(
					"{DataWriter} writeInt error, Stream is null");
		}
		output.writeInt(data);
	}

	public final void writeString(String data) throws Exception {
		if (output == null) {

			throw new NullPointerException(
					"{DataWriter} writeInt error, Stream is null");
		}
		writeChars(data);
	}

	// 先写出short长度，再逐个写出字符
	private void writeChars(String s) throws Exception {
		try {
			char[] chatList = s.toCharArray();
			if (chatList.length > Short.MAX_VALUE) {
				throw new IllegalArgumentException(
						"{DataWriter} writeString error, String too long");
			}
			// Example: "ab" writes the short 2 and then two 2-byte chars, 6 bytes in all. A string
			// longer than 32767 chars is rejected, and a null string fails at toCharArray().
			short len = (short) chatList.length;
			output.writeShort(len);
			for (short i = 0; i < len; i++) {
				output.writeChar(chatList[i]);
			}
		} catch (Exception e) {
			throw e;
		}
	}
}
