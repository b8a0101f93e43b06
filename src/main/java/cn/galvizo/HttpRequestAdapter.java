/*
 * Wraps an Apache HttpUriRequest so the signpost OAuth library can read and sign it. Reads and
 * header writes go straight to the wrapped request, while the body entity is captured once at
 * construction.
 */
package cn.galvizo;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.client.methods.HttpUriRequest;

public final class HttpRequestAdapter implements HttpRequest {
	private HttpUriRequest request;
	/**
	 * Null for requests that carry no body, such as GET. It is set only in the constructor, so an
	 * entity attached to the request later is not seen.
	 */
	private HttpEntity entity;

	public HttpRequestAdapter(HttpUriRequest request) {
		this.request = request;
		if (request instanceof HttpEntityEnclosingRequest) {
			entity = ((HttpEntityEnclosingRequest) request).getEntity();
		}
	}

	public final String getMethod() {
		return this.request.getRequestLine().getMethod();
	}

	public final String getRequestUrl() {
		return request.getURI().toString();
	}

	public final void setRequestUrl(String url) {
		// The URL cannot be changed through the adapter, and the unsupported-operation error is
		// wrapped in a RuntimeException.
		throw new RuntimeException(new UnsupportedOperationException());
	}

	public final String getHeader(String name) {
		Header header = request.getFirstHeader(name);
		return (header == null) ? null : header.getValue();
	}

	public final void setHeader(String name, String value) {
		request.setHeader(name, value);
	}

	public final InputStream getMessagePayload() throws IOException {
		return (entity == null) ? null : entity.getContent();
	}

	public final String getContentType() {
		String contentType = null;
		if (entity != null) {
			Header header = entity.getContentType();
			if (header != null) {
				contentType = header.getValue();
			}
		}
		return contentType;
	}

	public final Map<String, String> getAllHeaders() {
		// Headers with the same name collapse to one entry, and the last one wins because
		// HashMap.put overwrites.
		Header[] headers=request.getAllHeaders();
		Map<String, String> map=new HashMap<String, String>();
		for(Header head:headers){
			map.put(head.getName(), head.getValue());
		}
		return map;
	}

	public final Object unwrap() {
		return request;
	}
}
