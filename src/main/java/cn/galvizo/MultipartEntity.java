/*
 * Builds a request body in an in-memory buffer. writePart appends raw data. The first call that
 * reads the body (length, content or writeTo) appends the closing boundary once, and parts written
 * after that land behind the closing boundary.
 */
package cn.galvizo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * This class is used to build a multipart/form-data entity for HTTP POST data
 * transmission.
 */
public final class MultipartEntity implements HttpEntity {
	private String boundary = null;

	/**
	 * Creates a RequestEntity for posting multipart/form-data forms using the
	 * "post" HTTP method.
	 */
	public MultipartEntity() {
		boundary = "Boundary+0xAbCdEfGbOuNdArY";
	}

	/**
	 * finished makes closeBody write the closing boundary at most once. headerWritten gives only
	 * the first part an opening boundary line.
	 */
	boolean finished = false;
	boolean headerWritten = false;
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	private void closeBody() {
		if (!finished) {
			try {
				buffer.write(("\r\n--" + boundary + "--\r\n\r\n").getBytes());
			} catch (IOException e) {
			}
			finished = true;
		}
	}

	public void writePart(byte[] data) {

		try {
			// Each part, including the first, is preceded by 81 zero bytes.
			buffer.write(new byte[81]);
			if (!headerWritten) {
				try {
					// The opening delimiter is followed by a blank line and no part headers, so
					// the data starts right after it.
					buffer.write(("--" + boundary + "\r\n\r\n").getBytes());
				} catch (IOException e) {
				}
			}
			headerWritten = true;
			buffer.write(data);
		} catch (IOException e) {
		}

	}

	/*
	 * (non-Javadoc)
	 * @see org.apache.http.HttpEntity#getContentLength()
	 */
	public long getContentLength() {
		closeBody();
			
		// Copies the buffer to measure it, so the length includes the closing boundary that
		// closeBody has just added.
		return buffer.toByteArray().length;
	}

	/*
	 * (non-Javadoc)
	 * @see org.apache.http.HttpEntity#getContentType()
	 */
	public Header getContentType() {
		return new BasicHeader("Content-Type", "multipart/form-data" + "; boundary=" + "--" + boundary);
	}

	/*
	 * (non-Javadoc)
	 * @see org.apache.http.HttpEntity#isChunked()
	 */
	public boolean isChunked() {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.apache.http.HttpEntity#isRepeatable()
	 */
	public boolean isRepeatable() {
		return false;
	}

	public boolean isStreaming() {
		return false;
	}

	public void writeTo(OutputStream out) throws IOException {
		closeBody();
		out.write(buffer.toByteArray());
	}

	public Header getContentEncoding() {
		return null;
	}

	public void consumeContent() throws IOException, UnsupportedOperationException {
		// There is nothing to release because the body lives in memory, and since isStreaming
		// returns false this never throws.
		if (isStreaming())
			throw new UnsupportedOperationException("Streaming entity does not implement #consumeContent()");
		
	}

	public InputStream getContent() throws IOException, UnsupportedOperationException {
		closeBody();
		return new ByteArrayInputStream(buffer.toByteArray());
	}
}
