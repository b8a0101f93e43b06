/*
 * In-memory HttpEntity that builds a multipart body into a byte buffer: addPart appends data, and
 * the first read of length, content or output closes the body with the final boundary. After that
 * close, further parts would land after the closing boundary, so all addPart calls must come
 * first.
 */
package com.galvizo.pack.param.json;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * HttpMulti FORM
 * 
 */
public final class MultipartEntity implements HttpEntity {
	private String boundary = null;
	/**
	 * Holds the whole body; every read copies it with toByteArray.
	 */
	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	boolean finished = false;
	boolean headerWritten = false;

	public MultipartEntity() {
		boundary = "Boundary+0xAbCdEfGbOuNdArY";
	}

	/**
	 * Runs at most once thanks to the finished flag, so asking for length, content and output in
	 * any order never writes the closing boundary twice.
	 */
	private void finishBody() {
		if (!finished) {
			try {
				buffer.write(("\r\n--" + boundary + "--\r\n\r\n").getBytes());
			} catch (IOException e) {
			}
			finished = true;
		}
	}

	/**
	 * The opening boundary line is written only before the first part; later parts are appended
	 * directly after the previous data with no separator. IOExceptions are ignored.
	 */
	public final void addPart(byte[] data) {
		try {
			byte[] partContentType = new byte[81];
			buffer.write(partContentType);
			// 边界线
			if (!headerWritten)
				try {
					buffer.write(("--" + boundary + "\r\n\r\n").getBytes());
				} catch (IOException e) {
				}
			headerWritten = true;
			buffer.write(data);
		} catch (IOException e) {
		}
	}

	/**
	 * Closes the body first so the reported length includes the closing boundary and matches what
	 * writeTo sends.
	 */
	public final long getContentLength() {
		finishBody();
		return buffer.toByteArray().length;
	}

	public final Header getContentType() {
		return new BasicHeader("Content-Type", buildContentType());
	}

	public final boolean isChunked() {
		return false;
	}

	public final boolean isRepeatable() {
		return false;
	}

	public final boolean isStreaming() {
		return false;
	}

	public final void writeTo(OutputStream outputstream) throws IOException {
		finishBody();
		outputstream.write(buffer.toByteArray());
	}

	public final Header getContentEncoding() {
		return null;
	}

	public final void consumeContent() throws IOException,
			UnsupportedOperationException {
		if (isStreaming())
			throw new UnsupportedOperationException(
					"Streaming entity does not implement #consumeContent()");
		else
			return;
	}

	public final InputStream getContent() throws IOException,
			UnsupportedOperationException {
		finishBody();
		return new ByteArrayInputStream(buffer.toByteArray());
	}

	public final String buildContentType() {
		return "multipart/form-data; boundary=--" + boundary;
	}

}
