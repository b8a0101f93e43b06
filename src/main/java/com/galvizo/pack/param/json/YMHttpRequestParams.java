package com.galvizo.pack.param.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * The parameters of a JSON request, in the order they were put. They go into the query string
 * (GET), a form body (POST, entity type 0) or, after build(), a raw body (entity type 1).
 */
public class YMHttpRequestParams implements Parcelable {

	public static final Parcelable.Creator<YMHttpRequestParams> CREATOR = new Parcelable.Creator<YMHttpRequestParams>() {
		public YMHttpRequestParams createFromParcel(Parcel in) {
			return new YMHttpRequestParams(in);
		}

		public YMHttpRequestParams[] newArray(int size) {
			return new YMHttpRequestParams[size];
		}
	};

	private final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();

	/** 0: form or query parameters, 1: the raw body made by build(). */
	private int entityType = 0;

	private byte[] body;

	public YMHttpRequestParams() {
	}

	public YMHttpRequestParams(Parcel in) {
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			String key = in.readString();
			params.put(key, in.readValue(YMHttpRequestParams.class.getClassLoader()));
		}
		entityType = in.readInt();
		body = in.createByteArray();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(params.size());
		for (Map.Entry<String, Object> e : params.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeValue(e.getValue());
		}
		dest.writeInt(entityType);
		dest.writeByteArray(body);
	}

	public final YMHttpRequestParams put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public final YMHttpRequestParams put(String key, int value) {
		return put(key, Integer.valueOf(value));
	}

	/**
	 * The parameters by name, with the values as they were put.
	 */
	public final Map<String, Object> getParams() {
		return params;
	}

	public final List<NameValuePair> getFormParams() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			list.add(new BasicNameValuePair(e.getKey(), valueOf(e.getValue())));
		}
		return list;
	}

	public final int getEntityType() {
		return entityType;
	}

	/**
	 * Makes the raw body: a byte[] value is taken as it is, any other value as its UTF-8 text;
	 * several parameters become the encoded form text. Posts then send this body.
	 */
	public final void build() {
		byte[] data;
		if (params.size() == 1 && params.values().iterator().next() instanceof byte[]) {
			data = (byte[]) params.values().iterator().next();
		} else {
			String text = params.size() == 1 ? valueOf(params.values().iterator().next()) : join();
			try {
				data = text.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				data = text.getBytes();
			}
		}
		body = data;
		entityType = 1;
	}

	public final HttpEntity getBinaryEntity() {
		return new ByteArrayEntity(body != null ? body : new byte[0]);
	}

	/**
	 * "?a=1&b=2", to follow a URL that has no query yet.
	 */
	public final String toQueryString() {
		return "?" + join();
	}

	/**
	 * "?a=1&b=2" with each value form-encoded (UTF-8): the query HttpRequestManager adds to a GET, so a date's space or
	 * an encrypted value's + and / reach the server as they were put.
	 */
	public final String getQueryString() {
		return "?" + URLEncodedUtils.format(getFormParams(), "UTF-8");
	}

	/**
	 * "&a=1&b=2", to follow a URL that already has a query.
	 */
	public final String toExtraQueryString() {
		return params.isEmpty() ? "" : "&" + join();
	}

	private String join() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Values go in as given: callers encode those that need it (URLEncoder.encode).
			sb.append(e.getKey()).append('=').append(valueOf(e.getValue()));
		}
		return sb.toString();
	}

	private static String valueOf(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	@Override
	public String toString() {
		return join();
	}
}
