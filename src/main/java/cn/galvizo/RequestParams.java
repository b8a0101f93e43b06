/*
 * Holds the parts of an HTTP request: string parameters, in-memory file bodies, headers and raw
 * byte bodies. It turns them into a query string, a header array or an HttpEntity chosen by mode.
 * It is Parcelable, so writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package cn.galvizo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams implements Parcelable {
	/**
	 * Charset for URL encoding and form entities.
	 */
	private static String charset = "UTF-8";
	/**
	 * ConcurrentHashMap iteration order is unspecified, so parameters appear in query strings and
	 * forms in no particular order; null keys and values are rejected.
	 */
	protected ConcurrentHashMap<String, String> stringParams = new ConcurrentHashMap<String, String>();
	protected ConcurrentHashMap<String, ByteArrayOutputStream> fileStreams = new ConcurrentHashMap<String, ByteArrayOutputStream>();
	protected ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<String, String>();
	public byte[] rawBody;
	public byte[] rawData;
	/**
	 * 1 sends rawBody, 0 sends form or multipart parameters, and any other value, including the
	 * default 4, gives a null entity.
	 */
	public int mode;
	public List<String> stringList;
	public String tag;

	public RequestParams() {
		this.mode = 4;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here must match the Parcel constructor read for read.
		dest.writeMap(stringParams);
		dest.writeMap(headers);
		dest.writeInt(fileStreams.size());
		for (Map.Entry<String, ByteArrayOutputStream> entry : fileStreams.entrySet()) {
			dest.writeString(entry.getKey());
			// Each file is written as its key followed by its bytes, after a count the constructor
			// uses to loop.
			dest.writeByteArray(entry.getValue().toByteArray());
		}
		dest.writeByteArray(rawBody);
		dest.writeByteArray(rawData);
		dest.writeStringList(stringList);
		dest.writeString(tag);
		dest.writeInt(mode);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * mode starts at 4 but is overwritten by the last value in the parcel.
	 */
	public RequestParams(Parcel source) {
		this.mode = 4;
		source.readMap(stringParams, String.class.getClassLoader());
		source.readMap(headers, String.class.getClassLoader());
		int fileCount = source.readInt();
		for (int k = 0; k < fileCount; k++) {
			String fileKey = source.readString();
			byte[] fileBytes = source.createByteArray();
			ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
			// Copies the bytes into a fresh stream, so restored files behave like ones built in
			// memory.
			fileStream.write(fileBytes, 0, fileBytes.length);
			fileStreams.put(fileKey, fileStream);
		}
		rawBody = source.createByteArray();
		rawData = source.createByteArray();
		stringList = source.createStringArrayList();
		tag = source.readString();
		mode = source.readInt();
	}

	public final boolean hasHeaders() {
		if (this.headers == null)
			return false;
		return this.headers.size() > 0;
	}

	public final Header[] getHeaderArray() {
		// The array is sized from the map once; each entry becomes a BasicHeader.
		Header[] headerArray = new Header[this.headers.size()];
		int i = 0;
		for (Map.Entry<String, String> headerItem : headers.entrySet()) {
			headerArray[i] = new BasicHeader(headerItem.getKey(),
					headerItem.getValue());
			i++;
		}
		return headerArray;
	}

	public static final Creator<RequestParams> CREATOR = new Creator() {
		@Override
		public final Object createFromParcel(Parcel source) {
			return new RequestParams(source);
		}

		@Override
		public final Object[] newArray(int size) {
			return new RequestParams[size];
		}
	};

	@Override
	public String toString() {
		// Values are joined raw, unlike getQueryString, which URL-encodes them.
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : stringParams.entrySet()) {
			if (result.length() > 0)
				result.append("&");
			result.append(entry.getKey());
			result.append("=");
			result.append(entry.getValue());
		}
		return result.toString();
	}

	public final String getQueryString() {
		StringBuffer stringBuffer = new StringBuffer();
		int i = 0;
		for (Map.Entry<String, String> entry : stringParams.entrySet()) {
			i++;
			try {
				stringBuffer.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(), charset));
			} catch (UnsupportedEncodingException e) {
			}
			// "&" goes only between entries, counted by i; three entries give a=1&b=2&c=3. Keys
			// are not encoded.
			if (i < stringParams.size())
				stringBuffer.append("&");
		}
		return stringBuffer.toString();
	}

	public final HttpEntity getHttpEntity() {
		HttpEntity httpEntity = null;
		if (1 == this.mode) {
			httpEntity = new ByteArrayEntity(this.rawBody);
		} else if (0 == this.mode)
            try {
				// With no files the parameters become a url-encoded form; otherwise a multipart
				// body is built.
				if (fileStreams.isEmpty())
					httpEntity = new UrlEncodedFormEntity(toNameValuePairs(), charset);
				else {
					// 加入文件参数
					
					// 遍历所有字符串参数
					GoodsState multipartEntity = new GoodsState();
					for (Map.Entry<String, String> entry : stringParams.entrySet()) {
						multipartEntity.addPart(entry.getKey(), entry.getValue());
					}
					int currentIndex = 0;
					for (Map.Entry<String, ByteArrayOutputStream> entry : fileStreams.entrySet()) {
						// Only the final file is flagged as last; for two files, index 0 gives
						// false and index 1 gives true.
						boolean isLast = currentIndex == fileStreams.size() - 1;
						multipartEntity.addPart(entry.getKey(), entry.getKey(),
								entry.getValue().toByteArray(), "application/octet-stream", isLast);
						currentIndex++;
					}
					httpEntity = multipartEntity;
				}
			} catch (UnsupportedEncodingException e1) {
		}
		
		// Null for unknown modes or when form encoding throws.
		return httpEntity;
	}

	/**
	* Returns a List of NamedValuePair created from the string parameters
	*/
	private List<BasicNameValuePair> toNameValuePairs() {
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		for (Map.Entry<String, String> entry : stringParams.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}
	
	/**
	 * Ignores mode and parameters and writes only rawBody.
	 */
	public final MultipartEntity getRawEntity() {
		MultipartEntity multipartEntity = new MultipartEntity();
		multipartEntity.writePart(rawBody);
		return multipartEntity;
	}
}
