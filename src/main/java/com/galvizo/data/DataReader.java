/*
 * Reads big-endian ints, bytes and strings in sequence from a byte array wrapped in a
 * DataInputStream. close() drops the stream, after which every read throws NullPointerException
 * and available() returns 0.
 */
package com.galvizo.data;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 数据读入类。
 */
public final class DataReader {
	protected String name = null; // stream name
	protected DataInputStream input = null;

	public DataReader(String n, byte[] data) {
		name = null;
		name = n;
		ByteArrayInputStream ms = new ByteArrayInputStream(data);
		input = null;
		input = new DataInputStream(ms);
	}

	public final void close() {
		name = null;
		try {
			if (input != null) {
				input.close();
			}
			input = null;
		} catch (Exception e) {
		}
	}

	/**
	 * I/O errors here are reported as 0 rather than thrown.
	 */
	public final int available() {
		if (input != null) {
			try {
				return input.available();
			} catch (IOException e) {
			}
		}
		return 0;
	}

	public final int readInt() throws Exception {
		if (input == null) {
			throw new NullPointerException("readInt error.");
		}
		return input.readInt();
	}

	public final byte readByte() throws Exception {
		if (input == null) {
			throw new NullPointerException("readByte error.");
		}
		return input.readByte();
	}

	public final String readPackedString() throws Exception {
		if (input == null) {
			throw new NullPointerException("readString error.");
		}
		return AppUtil.readString(input);
	}

	/**
	 * Expects the two-byte length plus modified UTF-8 layout of DataOutputStream.writeUTF, not the
	 * short count plus UTF-16 chars that DataWriter.writeString produces.
	 */
	public final String readString() throws Exception {
		if (input == null) {
			throw new NullPointerException("readString error.");
		}
		return input.readUTF();
	}
}
