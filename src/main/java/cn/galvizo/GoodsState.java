/*
 * Builds a multipart/form-data request body in one in-memory byte buffer: each addPart appends a
 * boundary-delimited part, and the closing boundary is written once, either by the file part added
 * with isLast or by the first call to getContentLength, getContent or writeTo. Every part must
 * therefore be added before any of those calls.
 */
package cn.galvizo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * A multipart/form-data body built in memory (RequestParams with files): text fields and file
 * parts; the part added with isLast closes the body.
 */
public final class GoodsState extends AbstractHttpEntity {

	private static final String BOUNDARY = "Boundary+0xAbCdEfGbOuNdArY";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private boolean closed = false;

	public GoodsState() {
		// The boundary in this header must match the one written between the parts.
		setContentType("multipart/form-data; boundary=" + BOUNDARY);
	}

	public void addPart(String key, String value) {
		write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
				+ value + "\r\n");
	}

	public void addPart(String key, String fileName, byte[] data, String type, boolean isLast) {
		write("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key
				+ "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + type
				+ "\r\nContent-Transfer-Encoding: binary\r\n\r\n");
		out.write(data, 0, data.length);
		write("\r\n");
		if (isLast) {
			close();
		}
	}

	private void close() {
		// The flag keeps the terminator to a single copy, though up to four callers reach this
		// method.
		if (!closed) {
			write("--" + BOUNDARY + "--\r\n");
			closed = true;
		}
	}

	private void write(String s) {
		// getBytes uses the platform default charset, so keys, values and file names are encoded
		// with it.
		byte[] b = s.getBytes();
		out.write(b, 0, b.length);
	}

	public boolean isRepeatable() {
		// Each read copies the whole buffer afresh, so the body can be sent more than once.
		return true;
	}

	public long getContentLength() {
		close();
		return out.size();
	}

	public InputStream getContent() {
		close();
		return new ByteArrayInputStream(out.toByteArray());
	}

	public void writeTo(OutputStream stream) throws IOException {
		close();
		stream.write(out.toByteArray());
	}

	public boolean isStreaming() {
		return false;
	}
}
