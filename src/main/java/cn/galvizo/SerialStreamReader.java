/*
 * Supplies one shared reader that turns a stream into a single Java-serialized object, as
 * FileCache2.load uses it.
 */
package cn.galvizo;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * A serializable class reader.
 */
public final class SerialStreamReader implements StreamReader {
	private static SerialStreamReader s_instance = null;

	/**
	 * Return the shared instance of the reader.
	 */
	public static SerialStreamReader getInstance() {
		if (s_instance == null) {
			s_instance = new SerialStreamReader();
		}
		return s_instance;
	}

	@Override
	public final Object read(InputStream is) throws IOException {
		final ObjectInputStream ois = new ObjectInputStream(is);
		Object value = null;
		try {
			value = ois.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapping the error as an IOException lets callers handle one checked exception type;
			// closing the ObjectInputStream also closes the given stream.
			throw new IOException(e);
		} finally {
			ois.close();
		}

		return value;
	}
}
