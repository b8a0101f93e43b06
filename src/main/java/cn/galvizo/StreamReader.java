package cn.galvizo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Interface of a stream reader.
 */
public interface StreamReader {
	/**
	 * Read bytes from the stream to construct the object.
	 * 
	 * @param is
	 *            input stream.
	 * @return the object constructed from stream.
	 * @throws IOException
	 */
	Object read(InputStream is) throws IOException;
}
